/*
 * Implements the font-loading callback while only keeping the font activity it was given; no
 * callback methods are overridden here.
 */
package app.listeners;

import com.selrorex.makeold.activity.FontActivity;

import app.font.picker.loader.FontCallback;

public class FontActivityCallback implements FontCallback {
    public final FontActivity activity;

    public FontActivityCallback(FontActivity activity) {
        this.activity = activity;
    }
}
