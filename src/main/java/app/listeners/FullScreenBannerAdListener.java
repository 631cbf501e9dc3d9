/*
 * Handles a banner ad's lifecycle for the full-screen image screen. Every callback logs, and only
 * a successful load changes the UI, by putting the screen's ad view into the given layout.
 */
package app.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import com.selrorex.makeold.activity.FullScreenImageScreen;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FullScreenBannerAdListener implements AdListener {
    public final FullScreenImageScreen screen;
    public final LinearLayout layout;

    public FullScreenBannerAdListener(FullScreenImageScreen screen, LinearLayout layout) {
        this.screen = screen;
        this.layout = layout;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("FB banner", "--> onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("FB banner", "--> onAdLoaded");
        // Clearing the container first leaves the ad view as its only child.
        layout.removeAllViews();
        layout.addView(FullScreenImageScreen.getAdView(screen));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Errors are only logged, so the layout keeps whatever it already held.
        Log.e("FB banner", "--> " + adError.getErrorMessage());
        Log.e("TAG", "onError: ");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("FB banner", "--> onLoggingImpression");
    }
}
