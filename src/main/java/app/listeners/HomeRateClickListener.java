/*
 * Opens this app's store listing when clicked. It tries a market URI first and falls back to the
 * web store page if no activity can handle that URI.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selrorex.makeold.activity.HomeScreen;

public class HomeRateClickListener implements View.OnClickListener {
    public final HomeScreen screen;

    public HomeRateClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // The market scheme resolves only when some installed activity handles it; otherwise
        // ActivityNotFoundException triggers the browser fallback.
        try {
            screen.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + screen.getPackageName())));
        } catch (ActivityNotFoundException e) {
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + screen.getPackageName())));
        }
    }
}
