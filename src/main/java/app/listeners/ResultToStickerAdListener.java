/*
 * Opens the sticker screen from the result screen around the shared interstitial ad. Dismissal
 * detaches this listener, clears the shared ad and requests another, then starts the sticker
 * screen. An error starts the sticker screen immediately and leaves the shared ad untouched.
 */
package app.listeners;

import android.content.Intent;

import com.selrorex.makeold.activity.ResultScreen;
import com.selrorex.makeold.activity.StickerScreen;
import com.selrorex.makeold.share.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class ResultToStickerAdListener implements InterstitialAdListener {
    public final ResultScreen screen;

    public ResultToStickerAdListener(ResultScreen screen) {
        this.screen = screen;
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
        // Detaching before clearing the reference means the closed ad sends no further callbacks
        // here once a replacement is requested.
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().loadInterstitialAd();
        Intent intent = new Intent(screen, StickerScreen.class);
        screen.startActivity(intent);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error path opens the same screen, so the user reaches stickers even when the ad
        // fails.
        Intent intent = new Intent(screen, StickerScreen.class);
        screen.startActivity(intent);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
