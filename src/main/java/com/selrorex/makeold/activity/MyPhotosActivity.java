/*
 * Shows one of two sections in a fragment container under a banner ad. Each tab button swaps in a
 * freshly built fragment and disables its own button, and the first section shown is the one named
 * by HomeScreen.section. Once that section is up, storage permission is asked for through the base
 * activity, and a refused result brings up a dialog with a settings listener and a do-nothing
 * listener.
 */
package com.selrorex.makeold.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.base.BaseActivity;
import app.listeners.MyPhotosBannerAdListener;
import app.listeners.MyPhotosNoOpClickListener;
import app.listeners.MyPhotosSettingsClickListener;
import app.ui.listeners.BaseFragment;
import app.ui.listeners.ImageFilterPanel;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selrorex.makeold.R;

/**
 * The saved photos and the favourites, one section at a time.
 */
public class MyPhotosActivity extends BaseActivity {
    public static final String FAVOURITES = "favourites";
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_photos_screen);
        // The listener is handed the layout the banner belongs in, and loading starts straight
        // after.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new MyPhotosBannerAdListener(this, (LinearLayout) findViewById(R.id.layoutViewAdd)));
        adView.loadAd();
        findViewById(R.id.btn_tab_photos).setOnClickListener(v -> showSection("my_photos"));
        findViewById(R.id.btn_tab_favourites).setOnClickListener(v -> showSection(FAVOURITES));
        // Any value but "favourites", null included, shows the photos section, because
        // FAVOURITES.equals(null) is false.
        showSection(HomeScreen.section);
        askStoragePermission();
    }

    public void showSection(String section) {
        boolean favourites = FAVOURITES.equals(section);
        // replace drops whatever fragment the container held, so repeated tab presses never stack
        // fragments.
        Fragment fragment = favourites ? new BaseFragment() : new ImageFilterPanel();
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        // The tab of the section shown is the one that can't be pressed.
        findViewById(R.id.btn_tab_photos).setEnabled(favourites);
        findViewById(R.id.btn_tab_favourites).setEnabled(!favourites);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, so any result that isGranted rejects shows the dialog.
        if (!isGranted(grantResults)) {
            showPermissionDialog(new MyPhotosSettingsClickListener(this), new MyPhotosNoOpClickListener(this));
        }
    }

    /**
     * Returns the field as it stands, which is null until onCreate has run.
     */
    public static AdView getAdView(MyPhotosActivity activity) {
        return activity.adView;
    }
}
