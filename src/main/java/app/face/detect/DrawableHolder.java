/*
 * Mutable holder exposing one Drawable through a public field and getter.
 */
package app.face.detect;

import android.graphics.drawable.Drawable;

public class DrawableHolder {
    public Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }
}
