/*
 * Completes splash navigation for SplashNavigator. Both dismissal and error start the home screen
 * and finish the splash screen reached through the host. Only dismissal detaches this listener,
 * drops the shared interstitial and requests a new one.
 */
package app.listeners;

import android.content.Intent;

import com.selrorex.makeold.activity.HomeScreen;
import com.selrorex.makeold.share.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SplashToHomeAdListener implements InterstitialAdListener {
    public final SplashNavigator host;

    public SplashToHomeAdListener(SplashNavigator host) {
        this.host = host;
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
        // Detaching before clearing the shared reference stops the closed ad from calling this
        // listener again once another ad is requested.
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().loadInterstitialAd();
        Intent intent = new Intent(host.screen, HomeScreen.class);
        host.screen.startActivity(intent);
        // Finishing after starting home means back from the home screen does not return to the
        // splash.
        host.screen.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On an error the shared ad is left as it is and navigation goes ahead straight away.
        Intent intent = new Intent(host.screen, HomeScreen.class);
        host.screen.startActivity(intent);
        host.screen.finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
