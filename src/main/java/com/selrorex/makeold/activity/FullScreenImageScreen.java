/*
 * Shows one list of photo files in a ViewPager, chosen by AppConstants.fromScreen and starting at
 * AppConstants.selectedPosition, both set by the section that was tapped. imageFiles is the
 * AppConstants list object itself, and that same object is handed to the pager adapter.
 * updatePageLabel and refreshToolbar recompute the counter text and the favourite button's enabled
 * state from the pager's current item. Deleting is confirmed through a dialog whose confirming
 * listener depends on the source list, and a banner ad is loaded into its own container.
 */
package com.selrorex.makeold.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapters.FilePagerAdapter;
import app.base.BaseActivity;
import app.listeners.FullScreenBannerAdListener;
import app.listeners.FullScreenCancelClickListener;
import app.listeners.FullScreenDeleteClickListener;
import app.listeners.FullScreenFileDeleteListener;
import app.listeners.FullScreenNoOpClickListener;
import app.listeners.FullScreenPageChangeListener;
import app.listeners.FullScreenSettingsClickListener;
import app.listeners.FullScreenViewToggleClickListener;
import app.utils.AppConstants;
import app.utils.FavouriteDatabase;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selrorex.makeold.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the saved photos or the favourites one at a time, from the tapped one on; the user swipes,
 * deletes and, from My Photos, adds a favourite.
 */
public class FullScreenImageScreen extends BaseActivity {
    public FavouriteDatabase database;
    public ViewPager pager;
    public FilePagerAdapter pagerAdapter;
    public ArrayList<File> imageFiles;
    public boolean fromMyPhotos;
    public TextView counterView;
    public View favouriteButton;
    public View gridView;
    public View listView;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_screen);
        database = new FavouriteDatabase(this);
        // Calling equals on the constant keeps a null fromScreen from throwing; null or any other
        // value selects the favourites.
        fromMyPhotos = AppConstants.MY_PHOTOS_FRAGMENT.equals(AppConstants.fromScreen);
        imageFiles = fromMyPhotos ? AppConstants.myPhotos : AppConstants.favouritePhotos;
        counterView = (TextView) findViewById(R.id.tv_counter);
        // gridView holds the empty-text view and listView the pager, the same view that pager
        // refers to.
        gridView = findViewById(R.id.tv_empty);
        listView = findViewById(R.id.pager);
        pager = (ViewPager) listView;
        pagerAdapter = new FilePagerAdapter(this, imageFiles);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(AppConstants.selectedPosition);
        pager.addOnPageChangeListener(new FullScreenPageChangeListener(this));
        favouriteButton = findViewById(R.id.btn_favourite);
        // Adding a favourite is offered only from My Photos; for the favourites list the button is
        // hidden.
        favouriteButton.setVisibility(fromMyPhotos ? View.VISIBLE : View.GONE);
        favouriteButton.setOnClickListener(v -> {
            // The path is stored as both key and value; refreshToolbar then disables the button
            // because getValue no longer returns null for this path.
            String path = imageFiles.get(pager.getCurrentItem()).getPath();
            database.setValue(path, path);
            refreshToolbar(this);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.added_favourite)
                    .setPositiveButton(R.string.ok, new FullScreenViewToggleClickListener(this))
                    .show();
        });
        // The listener is chosen when Delete is tapped: from My Photos it receives the page shown
        // at that moment, while the favourites listener receives only the activity.
        findViewById(R.id.btn_delete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.delete_question)
                .setPositiveButton(R.string.delete, fromMyPhotos
                        ? new FullScreenFileDeleteListener(this, pager.getCurrentItem())
                        : new FullScreenDeleteClickListener(this))
                .setNegativeButton(R.string.cancel, new FullScreenCancelClickListener(this))
                .show());
        // The banner's listener is given the layout meant to hold the ad, and loadAd starts the
        // request at once.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new FullScreenBannerAdListener(this, (LinearLayout) findViewById(R.id.layoutViewAdd)));
        adView.loadAd();
        // Run after the adapter and the starting page are set, so the first label and button state
        // match the page shown.
        updatePageLabel(this, pager.getCurrentItem());
        refreshToolbar(this);
        // Asks only when the permission is missing; a refusal reaches onRequestPermissionsResult,
        // which offers the settings dialog.
        askStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isGranted(grantResults)) {
            showPermissionDialog(new FullScreenSettingsClickListener(this), new FullScreenNoOpClickListener(this));
        }
    }

    public static ArrayList<File> getImageFiles(FullScreenImageScreen screen) {
        return screen.imageFiles;
    }

    public static TextView getCounterView(FullScreenImageScreen screen) {
        return screen.counterView;
    }

    // The "n / total" label for the photo at position.
    public static void updatePageLabel(FullScreenImageScreen screen, int position) {
        // Positions are zero-based, so the first of 12 photos reads "1 / 12".
        screen.counterView.setText((position + 1) + " / " + screen.imageFiles.size());
    }

    // A photo that is a favourite already can't be added again.
    public static void refreshToolbar(FullScreenImageScreen screen) {
        int position = screen.pager.getCurrentItem();
        // The size check keeps get from throwing when the current item lies past the end of the
        // list, for example when the list is empty; in that case the button stays enabled.
        boolean favourite = position < screen.imageFiles.size()
                && screen.database.getValue(screen.imageFiles.get(position).getPath()) != null;
        screen.favouriteButton.setEnabled(!favourite);
    }

    public static View getGridView(FullScreenImageScreen screen) {
        return screen.gridView;
    }

    public static View getListView(FullScreenImageScreen screen) {
        return screen.listView;
    }

    public static AdView getAdView(FullScreenImageScreen screen) {
        return screen.adView;
    }
}
