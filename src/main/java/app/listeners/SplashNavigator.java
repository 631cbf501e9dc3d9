/*
 * Runnable that moves the splash screen on to the home screen, either directly or after an
 * interstitial that SplashToHomeAdListener handles.
 */
package app.listeners;

import android.content.Intent;

import com.selrorex.makeold.activity.HomeScreen;
import com.selrorex.makeold.activity.SplashScreen;
import com.selrorex.makeold.share.MainApplication;

public class SplashNavigator implements Runnable {
    public final SplashScreen screen;

    public SplashNavigator(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // When an interstitial is shown, the home screen opens once it closes or fails
        if (MainApplication.getInstance().showInterstitial()) {
            // The listener is attached only when showInterstitial returns true; returning here
            // leaves starting home and finishing the splash to that listener.
            MainApplication.getInstance().interstitialAd.setAdListener(new SplashToHomeAdListener(this));
            return;
        }
        Intent mainIntent = new Intent(screen, HomeScreen.class);
        screen.startActivity(mainIntent);
        // Finishing after starting home removes the splash from the back stack.
        screen.finish();
    }
}
