/*
 * Confirms removal of the photo shown in the full-screen pager. It clears that photo's path in the
 * screen's database, drops it from the screen's image list, rebuilds the pager and its label, and
 * then sets grid or list visibility from the stored view mode. It can also finish the screen when
 * the database count is zero.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.selrorex.makeold.activity.FullScreenImageScreen;
import app.utils.AppConstants;

public class FullScreenDeleteClickListener implements DialogInterface.OnClickListener {
    public final FullScreenImageScreen screen;

    public FullScreenDeleteClickListener(FullScreenImageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (FullScreenImageScreen.getImageFiles(screen).size() > 0) {
            // The photo leaves the favourites and the list; no file on disk is deleted.
            screen.database.clear(FullScreenImageScreen.getImageFiles(screen).get(screen.pager.getCurrentItem()).getPath());
            FullScreenImageScreen.getImageFiles(screen).remove(screen.pager.getCurrentItem());
            // The index is read after the entry is removed, so the pager can step back one; e.g.
            // deleting page 3 of 5 gives count 3 and selects page 2.
            int count = screen.pager.getCurrentItem();
            if (FullScreenImageScreen.getImageFiles(screen).size() == 0) {
                FullScreenImageScreen.getCounterView(screen).setText("00 / ");
                screen.onBackPressed();
            }
            screen.pagerAdapter.notifyDataSetChanged();
            screen.pager.setAdapter(screen.pagerAdapter);
            screen.pager.setCurrentItem(count - 1);
            FullScreenImageScreen.updatePageLabel(screen, screen.pager.getCurrentItem());
        }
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
        long dbcount = screen.database.count();
        // The screen finishes only when the constant differs from "MyPhotosFragment" (ignoring
        // case) and the database count is zero.
        if (!AppConstants.MY_PHOTOS_FRAGMENT.equalsIgnoreCase("MyPhotosFragment") && dbcount == 0) {
            screen.finish();
        }
        Log.e("dbhelper", "" + dbcount);
    }
}
