/*
 * Builds a three-column grid of sticker pictures. It lists the top level of the assets, keeps
 * names starting with "sticker_", sorts them with FileNameComparator, and decodes each into a
 * DrawableHolder in the stickers list. The adapter gets that list, and taps go to a
 * StickerSelectListener that holds this screen.
 */
package com.selrorex.makeold.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StickerAdapter;
import app.base.BaseActivity;
import app.face.detect.DrawableHolder;
import app.listeners.FileNameComparator;
import app.listeners.StickerSelectListener;

import com.selrorex.makeold.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A grid of the sticker pictures in the assets; a tap puts one on the result.
 */
public class StickerScreen extends BaseActivity {
    public static final String STICKER_PREFIX = "sticker_";
    public ArrayList<DrawableHolder> stickers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_screen);
        try {
            // An empty path lists only the top level of the assets, so files in subfolders are not
            // seen.
            String[] names = getAssets().list("");
            ArrayList<String> stickerNames = new ArrayList<>();
            for (String name : names) {
                if (name.startsWith(STICKER_PREFIX)) {
                    stickerNames.add(name);
                }
            }
            stickerNames.sort(new FileNameComparator(this, "_"));
            for (String name : stickerNames) {
                // try-with-resources closes each asset stream once its drawable is decoded.
                try (InputStream in = getAssets().open(name)) {
                    DrawableHolder holder = new DrawableHolder();
                    holder.drawable = Drawable.createFromStream(in, name);
                    stickers.add(holder);
                }
            }
        } catch (IOException e) {
            // One failed listing or open ends the whole loop, so the grid shows only the stickers
            // read so far, possibly none.
            Log.e("StickerScreen", "stickers", e);
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.sticker_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        StickerAdapter adapter = new StickerAdapter(this, stickers);
        adapter.listener = new StickerSelectListener(new StickerScreenHolder(this));
        list.setAdapter(adapter);
    }

    /**
     * Hands out the live list, not a copy.
     */
    public static ArrayList<DrawableHolder> getStickers(StickerScreen screen) {
        return screen.stickers;
    }

    public static class StickerScreenHolder {
        public final StickerScreen screen;

        public StickerScreenHolder(StickerScreen screen) {
            this.screen = screen;
        }
    }
}
