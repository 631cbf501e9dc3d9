/*
 * Shows a privacy policy, bundled as an HTML asset, in a WebView alongside a banner ad. onCreate
 * builds the banner, hands it with its container to a listener, starts the ad load, then wires the
 * back icon to a close listener. onDestroy releases the banner.
 */
package com.selrorex.makeold.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.BaseActivity;

import app.listeners.PrivacyPolicyBannerAdListener;
import app.listeners.PrivacyPolicyCloseClickListener;

import com.selrorex.makeold.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.settings.AdInternalSettings;

public class PrivacyPolicyScreen extends BaseActivity {

    public AdView adView;
    public ImageView backButton;
    public WebView policyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.activity_privacy_policy);
        // The placement ID comes from a string resource, and the banner is the 50dp-high size.
        this.adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Test devices are registered before loadAd, so the request below already carries them.
        AdInternalSettings.addTestDevice("5d759daab381fc498689930349584688");
        AdInternalSettings.addTestDevice("7a14aaef-f356-42ed-b973-af27a8df53ac");
        AdInternalSettings.addTestDevice("a9b9d3a5-3bbc-4ce4-8512-097bfcee4b11");
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.layoutViewAdd);
        // The banner is not added to the layout here; the listener gets the container along with
        // this screen.
        this.adView.setAdListener(new PrivacyPolicyBannerAdListener(this, adContainer));
        this.adView.loadAd();
        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.policyView = (WebView) findViewById(R.id.txtInformtation);
        this.policyView.loadUrl("file:///android_asset/privacyPolicy.html");
        this.backButton.setOnClickListener(new PrivacyPolicyCloseClickListener(this));
    }

    @Override
    public void onDestroy() {
        // The banner is released before the superclass teardown.
        adView.destroy();
        super.onDestroy();
    }

    // Used by the banner ad listener to reach the screen's ad view.
    public static AdView getAdView(PrivacyPolicyScreen screen) {
        return screen.adView;
    }
}
