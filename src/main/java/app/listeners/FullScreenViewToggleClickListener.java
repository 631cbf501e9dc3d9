/*
 * On a dialog click, chooses which of the full-screen screen's grid and list views is visible from
 * the view mode stored in its database, then logs the database count.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.selrorex.makeold.activity.FullScreenImageScreen;
import app.utils.AppConstants;

public class FullScreenViewToggleClickListener implements DialogInterface.OnClickListener {
    public final FullScreenImageScreen screen;

    public FullScreenViewToggleClickListener(FullScreenImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String viewMode = screen.database.getValue(AppConstants.VIEW_MODE_KEY);
        // The grid shows only when the stored value equals the key's own text, ignoring case; a
        // missing or different value shows the list instead.
        if (AppConstants.VIEW_MODE_KEY.equalsIgnoreCase(viewMode)) {
            FullScreenImageScreen.getGridView(screen).setVisibility(View.VISIBLE);
            FullScreenImageScreen.getListView(screen).setVisibility(View.GONE);
        } else {
            FullScreenImageScreen.getGridView(screen).setVisibility(View.GONE);
            FullScreenImageScreen.getListView(screen).setVisibility(View.VISIBLE);
        }
        // The count is only logged and has no effect on visibility.
        Log.e("dbhelper", "" + screen.database.count());
    }
}
