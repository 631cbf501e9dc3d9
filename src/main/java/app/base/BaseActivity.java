package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import app.utils.AppConstants;

import com.selrorex.makeold.R;

/**
 * The activity that every screen of the app extends.
 */
public class BaseActivity extends Activity {
    /**
     * The request code for every storage permission request; BaseFragment uses it too, and it
     * differs from HomeScreen.REQUEST_PICK.
     */
    public static final int REQUEST_STORAGE = 2;

    // Answers whether the storage permission is granted, and asks for it when it is not.
    public boolean askStoragePermission() {
        if (checkSelfPermission(AppConstants.STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{AppConstants.STORAGE_PERMISSION}, REQUEST_STORAGE);
        return false;
    }

    /**
     * Only the first result is read, since each request asks for one permission. An empty array
     * counts as refused.
     */
    public static boolean isGranted(int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    // The dialog that a refused permission shows: Settings opens this app's settings page.
    public AlertDialog showPermissionDialog(DialogInterface.OnClickListener settings, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(this)
                .setMessage(R.string.permission_needed)
                .setPositiveButton(R.string.settings, settings)
                .setNegativeButton(R.string.cancel, cancel)
                .show();
    }
}
