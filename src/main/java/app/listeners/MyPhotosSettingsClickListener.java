/*
 * Opens this app's system details settings page from a dialog button on the My Photos activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selrorex.makeold.activity.MyPhotosActivity;

public class MyPhotosSettingsClickListener implements DialogInterface.OnClickListener {
    public final MyPhotosActivity activity;

    public MyPhotosSettingsClickListener(MyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package URI, built from the activity's package name, selects which app's details the
        // settings page shows.
        Intent settingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)
        );
        // With the new-task flag, the settings page is started as a new task rather than inside
        // the activity's own task.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(settingsIntent);
    }
}
