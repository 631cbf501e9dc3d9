/*
 * Moves the app from the face-processing screen to ResultScreen once an interstitial ad is done,
 * whether it was closed or failed. It reaches that screen through task.outer: it redraws the face
 * view, starts ResultScreen and finishes the current screen. After a dismissal it also detaches
 * and clears the shared ad on MainApplication, then starts loading the next one.
 */
package app.listeners;

import android.content.Intent;

import com.selrorex.makeold.activity.MainScreen;
import com.selrorex.makeold.activity.ResultScreen;
import com.selrorex.makeold.share.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdHandler implements InterstitialAdListener {
    public final MainScreen.FaceProcessTask task;

    public InterstitialAdHandler(MainScreen.FaceProcessTask task) {

        this.task = task;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Drop the shown ad and preload the next one before moving on
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        // Reloading here gives the next interstitial time to load before it is needed.
        MainApplication.getInstance().loadInterstitialAd();
        task.outer.faceView.invalidate();
        task.outer.startActivity(new Intent(task.outer,ResultScreen.class));
        task.outer.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On error the shared ad is left as is and no reload starts, but the user still goes on to
        // ResultScreen.
        task.outer.faceView.invalidate();
        task.outer.startActivity(new Intent(task.outer,ResultScreen.class));
        task.outer.finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
