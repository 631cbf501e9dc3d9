/*
 * View click handler that cancels the dialog it was built with; the home screen argument is
 * ignored and only the dialog is kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.selrorex.makeold.activity.HomeScreen;

public class HomeDialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public HomeDialogCancelClickListener(HomeScreen screen, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
