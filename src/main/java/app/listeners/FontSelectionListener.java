/*
 * Keeps the font activity as the font adapter's listener but overrides no listener methods itself.
 */
package app.listeners;

import com.selrorex.makeold.activity.FontActivity;

import app.adapters.FontAdapter;

public class FontSelectionListener implements FontAdapter.FontAdapterListener {
    public final FontActivity fontActivity;

    public FontSelectionListener(FontActivity activity) {
        this.fontActivity = activity;
    }
}
