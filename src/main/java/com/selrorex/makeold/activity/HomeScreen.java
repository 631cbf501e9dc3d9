/*
 * Runs the start screen: picking a photo from the gallery, opening My Photos or the privacy page,
 * rating, and an exit dialog on Back. Picking needs the storage permission; a grant retries the
 * pick through onRequestPermissionsResult, and the chosen image's URI goes to MainScreen as a
 * string extra. The My Photos and privacy buttons open their screens directly unless
 * showInterstitial reports true, in which case only a listener is attached to the shared
 * interstitial. onExit detaches and drops that interstitial.
 */
package com.selrorex.makeold.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import app.base.BaseActivity;
import app.listeners.HomeDialogCancelClickListener;
import app.listeners.HomeDialogExitClickListener;
import app.listeners.HomeNoOpClickListener;
import app.listeners.HomeRateClickListener;
import app.listeners.HomeSettingsClickListener;
import app.listeners.HomeToMyPhotosAdListener;
import app.listeners.HomeToPrivacyAdListener;
import app.listeners.MarketLinkClickListener;

import com.selrorex.makeold.R;
import com.selrorex.makeold.share.MainApplication;

public class HomeScreen extends BaseActivity {
    /**
     * Request code for the gallery pick, checked in onActivityResult; storage requests use
     * BaseActivity.REQUEST_STORAGE instead.
     */
    public static final int REQUEST_PICK = 1;
    // The section that MyPhotosActivity shows first: "my_photos" or "favourites".
    public static String section = "my_photos";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        findViewById(R.id.btn_pick).setOnClickListener(v -> pickPhoto());
        findViewById(R.id.btn_my_photos).setOnClickListener(v -> {
            if (MainApplication.getInstance().showInterstitial()) {
                MainApplication.getInstance().interstitialAd.setAdListener(new HomeToMyPhotosAdListener(this));
            } else {
                // The static is written before MyPhotosActivity is started, so it already holds
                // "my_photos" when that screen is launched.
                openSection(this, "my_photos");
                startActivity(new Intent(this, MyPhotosActivity.class));
            }
        });
        findViewById(R.id.btn_privacy).setOnClickListener(v -> {
            if (MainApplication.getInstance().showInterstitial()) {
                MainApplication.getInstance().interstitialAd.setAdListener(new HomeToPrivacyAdListener(this));
            } else {
                startActivity(new Intent(this, PrivacyPolicyScreen.class));
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new HomeRateClickListener(this));
    }

    public void pickPhoto() {
        // When the permission is missing, askStoragePermission has already requested it and
        // returns false, so nothing starts here; the pick is retried from
        // onRequestPermissionsResult after a grant.
        if (askStoragePermission()) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked: any granted first result restarts the pick, and a
        // refusal shows the settings dialog.
        if (isGranted(grantResults)) {
            pickPhoto();
        } else {
            showPermissionDialog(new HomeSettingsClickListener(this), new HomeNoOpClickListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI is ignored; otherwise MainScreen receives the
        // URI as a string under "URI".
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, MainScreen.class).putExtra("URI", data.getData().toString()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows this dialog instead of leaving at once; a new dialog is built on each press,
        // and the exit and cancel listeners are given it.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new HomeDialogExitClickListener(this, dialog));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new HomeDialogCancelClickListener(this, dialog));
        dialog.findViewById(R.id.btn_rate).setOnClickListener(new MarketLinkClickListener(this));
        dialog.show();
    }

    public static void openSection(HomeScreen screen, String section) {
        HomeScreen.section = section;
    }

    // Lets go of the shared interstitial before the app closes.
    public static void onExit(HomeScreen screen) {
        MainApplication application = MainApplication.getInstance();
        // The null check covers a field that has already been cleared; the listener is removed
        // before the reference is dropped.
        if (application.interstitialAd != null) {
            application.interstitialAd.setAdListener(null);
            application.interstitialAd = null;
        }
    }
}
