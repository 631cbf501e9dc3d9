/*
 * Dialog button handler that cancels the dialog it belongs to; the full-screen screen passed in is
 * not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selrorex.makeold.activity.FullScreenImageScreen;

public class FullScreenCancelClickListener implements DialogInterface.OnClickListener {
    public FullScreenCancelClickListener(FullScreenImageScreen fullScreenImageScreen) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
