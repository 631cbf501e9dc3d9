/*
 * Interstitial ad listener for the image filter panel that opens the full-screen image view after
 * the ad closes or fails. Dismissal also replaces the application's shared interstitial with a
 * freshly loading one. The panel's photo list and the MY_PHOTOS_FRAGMENT tag reach the next screen
 * through static AppConstants fields rather than the intent.
 */
package app.ui.listeners;

import android.content.Intent;

import com.selrorex.makeold.R;
import com.selrorex.makeold.activity.FullScreenImageScreen;
import com.selrorex.makeold.share.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.utils.AppConstants;

public class MyPhotosAdListener implements InterstitialAdListener {

    public final ImageFilterPanel fragment;

    public MyPhotosAdListener(ImageFilterPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Detaches this listener and discards the shown ad before requesting a new one, so the
        // next display uses a fresh ad.
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().loadInterstitialAd();

        Intent intent = new Intent(fragment.getActivity(),
                FullScreenImageScreen.class);
        // fromScreen and myPhotos are set before startActivity so they hold this panel's values
        // when the new screen starts.
        AppConstants.fromScreen = AppConstants.MY_PHOTOS_FRAGMENT;
        AppConstants.myPhotos = fragment.myPhotos;
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
        // Interstitial dismissed callback
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On an ad error the same screen opens without touching the shared ad, so the photo still
        // opens when the ad fails.
        Intent intent = new Intent(fragment.getActivity(),
                FullScreenImageScreen.class);
        AppConstants.fromScreen = AppConstants.MY_PHOTOS_FRAGMENT;
        AppConstants.myPhotos = fragment.myPhotos;
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
        // Ad error callback
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
