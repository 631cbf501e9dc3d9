/*
 * Keeps a list of stickers and draws them in list order, so later ones cover earlier ones. A new
 * sticker is centred. A touch picks the topmost sticker under the finger, and each move shifts it
 * by the distance since the previous event until the finger lifts.
 */
package com.selrorex.makeold.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.face.editor.model.StickerItem;

import java.util.ArrayList;

/**
 * The layer over the result picture that holds the stickers; a sticker is dragged into place.
 */
public class StickerView extends View {
    public final ArrayList<StickerItem> stickers = new ArrayList<>();
    public StickerItem dragged;
    public float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A new sticker starts in the middle of the picture.
    public void addSticker(StickerItem sticker) {
        // Example: a 600 px wide view and a 200 px sticker give x = 200. Before layout the width
        // is 0, so this gives -100.
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem sticker : stickers) {
            // Bounds are reset from the float position on every draw, truncated to whole pixels.
            sticker.drawable.setBounds((int) sticker.x, (int) sticker.y,
                    (int) sticker.x + sticker.getWidth(), (int) sticker.y + sticker.getHeight());
            sticker.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The sticker drawn last is on top, so it is the one picked.
                dragged = null;
                for (StickerItem sticker : stickers) {
                    if (sticker.contains(x, y)) {
                        dragged = sticker;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // Moving from lastX 100 to x 112 shifts the sticker 12 px right.
                    dragged.x += x - lastX;
                    dragged.y += y - lastY;
                    invalidate();
                }
                break;
            // Up, cancel and any other action end the drag.
            default:
                dragged = null;
                break;
        }
        // Recorded for every event, so the first move after a down is measured from the down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
