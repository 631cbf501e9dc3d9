/*
 * Opens the system app-details settings for this package when a home-screen dialog button is
 * clicked, launching it with the new-task flag.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selrorex.makeold.activity.HomeScreen;

public class HomeSettingsClickListener implements DialogInterface.OnClickListener {
    public final HomeScreen screen;

    public HomeSettingsClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts builds a package URI from the screen's package name, which tells the
        // settings page which app to show.
        Intent settingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", screen.getPackageName(), null)
        );
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        screen.startActivity(settingsIntent);
    }
}
