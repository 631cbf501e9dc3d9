package app.face.editor.model;

import android.graphics.drawable.Drawable;

/**
 * One sticker on the result picture and the place where its top-left corner stands.
 */
public class StickerItem {
    public final Drawable drawable;
    public float x;
    public float y;

    public StickerItem(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Edges count as inside. A drawable with no intrinsic size gives -1, and then no point is
     * inside.
     */
    public boolean contains(float px, float py) {
        return px >= x && px <= x + getWidth() && py >= y && py <= y + getHeight();
    }
}
