/*
 * Dialog button handler that does nothing on click; the constructor's fragment argument is
 * ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener(BaseFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
    }
}
