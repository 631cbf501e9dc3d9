/*
 * Finishes the privacy policy screen when the attached view is clicked, returning to the activity
 * below it in the back stack.
 */
package app.listeners;

import android.view.View;

import com.selrorex.makeold.activity.PrivacyPolicyScreen;

public class PrivacyPolicyCloseClickListener implements View.OnClickListener {
    public final PrivacyPolicyScreen screen;

    public PrivacyPolicyCloseClickListener(PrivacyPolicyScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
