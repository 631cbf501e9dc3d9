/*
 * Dialog click handler for the home screen that does nothing and ignores its constructor argument.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selrorex.makeold.activity.HomeScreen;

public class HomeNoOpClickListener implements DialogInterface.OnClickListener {
    public HomeNoOpClickListener(HomeScreen screen) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
