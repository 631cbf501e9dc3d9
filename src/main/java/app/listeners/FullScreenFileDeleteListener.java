/*
 * After confirmation, deletes the photo file at a fixed position from storage, then removes that
 * entry from the screen's image list, rebuilds the pager and updates its label. If the list
 * becomes empty, the screen handles back navigation. The dialog is cancelled whether or not
 * anything was deleted.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.selrorex.makeold.activity.FullScreenImageScreen;

import java.io.File;

public class FullScreenFileDeleteListener implements DialogInterface.OnClickListener {
    public final FullScreenImageScreen screen;
    public final int position;

    public FullScreenFileDeleteListener(FullScreenImageScreen screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("TAG", "al_my_photos.size():" + FullScreenImageScreen.getImageFiles(screen).size());
        if (FullScreenImageScreen.getImageFiles(screen).size() > 0) {
            // The file is deleted before its entry is removed, so the index still points at the
            // same file; if delete returns false, nothing else changes.
            boolean isDeleted = FullScreenImageScreen.getImageFiles(screen).get(position).delete();
            Log.e("TAG", "isDeleted:" + isDeleted);
            if (isDeleted) {
                // The file on the pager's current page is also deleted while it exists; when that
                // page is the same entry as position, exists already returns false.
                if (FullScreenImageScreen.getImageFiles(screen).get(screen.pager.getCurrentItem()).exists()) {
                    FullScreenImageScreen.getImageFiles(screen).get(screen.pager.getCurrentItem()).delete();
                }
                File img = new File(String.valueOf(FullScreenImageScreen.getImageFiles(screen).get(screen.pager.getCurrentItem())));
                if (img.exists()) {
                    Log.e("TAG", "img:" + img);
                    img.delete();
                }
                FullScreenImageScreen.getImageFiles(screen).remove(position);
                if (FullScreenImageScreen.getImageFiles(screen).size() == 0) {
                    screen.onBackPressed();
                }
                screen.pagerAdapter.notifyDataSetChanged();
                screen.pager.setAdapter(screen.pagerAdapter);
                // Moves one page back from the removed position; e.g. removing position 2 selects
                // page 1.
                screen.pager.setCurrentItem(position - 1);
                FullScreenImageScreen.updatePageLabel(screen, screen.pager.getCurrentItem());
            }
        }
        dialog.cancel();
    }
}
