/*
 * Dialog click handler for the full-screen image screen that does nothing and keeps no reference
 * to the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selrorex.makeold.activity.FullScreenImageScreen;

public class FullScreenNoOpClickListener implements DialogInterface.OnClickListener {
    public FullScreenNoOpClickListener(FullScreenImageScreen fullScreenImageScreen) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
