/*
 * Shows the splash layout and posts a SplashNavigator on the main looper to run after
 * SPLASH_DELAY, 2000 ms. The tests show it then opens the home screen and finishes, through the
 * interstitial when one is loaded.
 */
package com.selrorex.makeold.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.base.BaseActivity;
import app.listeners.SplashNavigator;

import com.selrorex.makeold.R;

/**
 * The launcher: shows the app's name, then leaves for the home screen.
 */
public class SplashScreen extends BaseActivity {
    public static final long SPLASH_DELAY = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this), SPLASH_DELAY);
    }
}
