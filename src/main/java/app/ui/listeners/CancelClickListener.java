/*
 * Dialog button handler that cancels the dialog; the constructor's fragment argument is ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(BaseFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        dialog.cancel();
    }
}
