/*
 * Leaves the result screen after the shared interstitial ad, reaching that screen through the
 * holder it was given. Dismissal resets the shared ad and requests another before navigating; an
 * error navigates without resetting. Display, click, impression and load callbacks do nothing.
 */
package app.listeners;

import com.selrorex.makeold.activity.ResultScreen;
import com.selrorex.makeold.share.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class ResultExitAdListener implements InterstitialAdListener {
    public final ResultScreen.ResultScreenHolder holder;

    public ResultExitAdListener(ResultScreen.ResultScreenHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The listener is detached and the shared reference cleared before a new ad is requested,
        // so the closed ad no longer reports to this holder.
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().loadInterstitialAd();
        // Navigation runs last, after the next ad has already been requested.
        ResultScreen.navigateAway(holder.screen);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        ResultScreen.navigateAway(holder.screen);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
