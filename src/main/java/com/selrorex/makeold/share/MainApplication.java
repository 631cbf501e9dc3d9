/*
 * Stores itself in a static field on creation and loads a single interstitial that every screen
 * reaches through getInstance(). getInstance() returns null before onCreate has run.
 */
package com.selrorex.makeold.share;

import android.app.Application;

import com.facebook.ads.InterstitialAd;
import com.selrorex.makeold.R;

/**
 * Holds the one interstitial ad that the screens share.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    public InterstitialAd interstitialAd;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        // Loads only when no ad is held, so getting a new ad through here needs the field cleared
        // first.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
            interstitialAd.loadAd();
        }
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public boolean showInterstitial() {
        if (isInterstitialReady()) {
            // True only when a loaded ad reports that it was shown.
            return interstitialAd.show();
        }
        return false;
    }
}
