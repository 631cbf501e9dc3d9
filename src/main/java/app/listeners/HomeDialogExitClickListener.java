/*
 * When the view is clicked, cancels the given dialog, runs the home screen's exit step and then
 * finishes the screen, in that order.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.selrorex.makeold.activity.HomeScreen;

public class HomeDialogExitClickListener implements View.OnClickListener {
    public final HomeScreen screen;
    public final Dialog dialog;

    public HomeDialogExitClickListener(HomeScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        HomeScreen.onExit(screen);
        screen.finish();
    }
}
