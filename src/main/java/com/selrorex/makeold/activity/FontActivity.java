/*
 * Lets the user type a text, pick a font from a list, and turn the text into an image sticker on
 * the result screen. onCreate wraps each entry of FONT_NAMES in a LabelHolder for the adapter,
 * whose choices go to a FontSelectionListener. onDone renders the EditText's current typeface,
 * size and colour into a bitmap just large enough for the text, then adds it to ResultScreen's
 * static sticker view and list before finishing, so those statics must already be set.
 */
package com.selrorex.makeold.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FontAdapter;
import app.base.BaseActivity;
import app.face.detect.LabelHolder;
import app.face.editor.model.StickerItem;
import app.listeners.FontNoOpClickListener;
import app.listeners.FontSelectionListener;

import com.selrorex.makeold.R;

import java.util.ArrayList;

/**
 * The user types a text and picks its font; Done puts the text on the result.
 */
public class FontActivity extends BaseActivity {
    // Each font is in the assets as its lower-cased name + ".ttf".
    public static final String[] FONT_NAMES = {"DejaVuSansMono", "DejaVuSerif-Italic"};
    public EditText previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_screen);
        previewView = (EditText) findViewById(R.id.et_text);
        ArrayList<LabelHolder> fonts = new ArrayList<>();
        for (String name : FONT_NAMES) {
            LabelHolder label = new LabelHolder();
            label.text = name;
            fonts.add(label);
        }
        FontAdapter adapter = new FontAdapter(this, fonts);
        adapter.listener = new FontSelectionListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.font_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_done).setOnClickListener(v -> onDone());
    }

    // Draws the text in the chosen font and puts it on the result as a sticker.
    public void onDone() {
        // Trimming makes text of only spaces count as empty; an empty text would measure 0 wide,
        // and Bitmap.createBitmap rejects a zero width.
        String text = previewView.getText().toString().trim();
        if (text.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.no_text)
                    .setPositiveButton(R.string.ok, new FontNoOpClickListener(this))
                    .show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Copying the preview's typeface, size and colour makes the sticker look as the text did
        // on screen in the chosen font.
        paint.setTypeface(previewView.getTypeface());
        paint.setTextSize(previewView.getTextSize());
        paint.setColor(previewView.getCurrentTextColor());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured advance and height the span from ascent to descent, both rounded
        // up; for example ascent -30.2 and descent 8.1 give a height of ceil(38.3) = 39.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent so the tallest glyphs start at the top edge; with ascent
        // -30.2 the text is drawn at y 30.2.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        StickerItem sticker = new StickerItem(new BitmapDrawable(getResources(), bitmap));
        // The sticker goes into both the view and the selected list, and keeps its default
        // position of 0, 0.
        ResultScreen.stickerView.addSticker(sticker);
        ResultScreen.selectedStickers.add(sticker);
        finish();
    }

    public static String[] getFontNames(FontActivity activity) {
        return FONT_NAMES;
    }

    public static TextView getPreviewView(FontActivity activity) {
        return activity.previewView;
    }
}
