/*
 * Shows the aged face held in FaceState.copyBitmap under a StickerView layer, and publishes that
 * view and a fresh selected-sticker list through static fields so other screens can reach them.
 * The sticker and text buttons open their screens directly. When an interstitial shows, they leave
 * the move to the listener put on the ad instead. Saving renders the whole picture view to a JPEG
 * and has the media scanner index it. It then leaves for My Photos by the same ad-or-direct
 * choice.
 */
package com.selrorex.makeold.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.face.detect.FaceState;
import app.face.editor.model.StickerItem;
import app.listeners.MediaScanListener;
import app.listeners.ResultExitAdListener;
import app.listeners.ResultToFontAdListener;
import app.listeners.ResultToStickerAdListener;
import app.utils.AppConstants;

import com.selrorex.makeold.R;
import com.selrorex.makeold.common.StickerView;
import com.selrorex.makeold.share.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the aged face with the stickers and texts put over it, and saves the whole picture.
 */
public class ResultScreen extends BaseActivity {
    /**
     * Static, so it refers to the view of the most recently created result screen.
     */
    public static StickerView stickerView;
    public static ArrayList<StickerItem> selectedStickers = new ArrayList<>();
    public View pictureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_screen);
        ((ImageView) findViewById(R.id.result_image)).setImageBitmap(FaceState.copyBitmap);
        pictureView = findViewById(R.id.result_picture);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // Replaced on each creation, so stickers picked for an earlier picture do not carry over.
        selectedStickers = new ArrayList<>();
        findViewById(R.id.btn_sticker).setOnClickListener(v -> {
            if (MainApplication.getInstance().showInterstitial()) {
                MainApplication.getInstance().interstitialAd.setAdListener(new ResultToStickerAdListener(this));
            } else {
                startActivity(new Intent(this, StickerScreen.class));
            }
        });
        findViewById(R.id.btn_text).setOnClickListener(v -> {
            if (MainApplication.getInstance().showInterstitial()) {
                MainApplication.getInstance().interstitialAd.setAdListener(new ResultToFontAdListener(this));
            } else {
                startActivity(new Intent(this, FontActivity.class));
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    // Writes the picture with its stickers and texts where they stand into the app's photos folder.
    public void save() {
        // The view must be laid out first, because a width or height of 0 makes createBitmap
        // throw. Drawing the view copies its children too, so the stickers land in the saved
        // picture.
        Bitmap picture = Bitmap.createBitmap(pictureView.getWidth(), pictureView.getHeight(), Bitmap.Config.ARGB_8888);
        pictureView.draw(new Canvas(picture));
        File folder = AppConstants.getPhotosFolder();
        // A folder that already exists is fine; one that cannot be made surfaces as the
        // IOException below.
        folder.mkdirs();
        // With a time of 123456 ms the name is APP_FOLDER + "_123456.jpg". Two saves in the same
        // millisecond share a name, and the second overwrites the first.
        File file = new File(folder, AppConstants.APP_FOLDER + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e("ResultScreen", "save", e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            // On failure the screen stays as it is, with no scan and no ad.
            return;
        }
        ResultScreenHolder holder = new ResultScreenHolder(this);
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, new MediaScanListener(holder));
        if (MainApplication.getInstance().showInterstitial()) {
            MainApplication.getInstance().interstitialAd.setAdListener(new ResultExitAdListener(holder));
        } else {
            navigateAway(this);
        }
    }

    // Leaves for My Photos, where the saved picture is listed.
    public static void navigateAway(ResultScreen screen) {
        // Finishing means Back from My Photos does not return to the saved result.
        screen.startActivity(new Intent(screen, MyPhotosActivity.class));
        screen.finish();
    }

    public static class ResultScreenHolder {
        public final ResultScreen screen;

        public ResultScreenHolder(ResultScreen screen) {
            this.screen = screen;
        }
    }
}
