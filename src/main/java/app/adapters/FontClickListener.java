/*
 * Handles a tap on a font row by applying the tapped font to FontActivity's preview view. It does
 * nothing when the adapter has no listener. Otherwise the listener must be a
 * FontSelectionListener, whose fontActivity supplies the assets, the font-name array and the
 * preview view.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.View;

import com.selrorex.makeold.activity.FontActivity;

import app.listeners.FontSelectionListener;

public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    public FontClickListener(FontAdapter fontAdapter, int position) {
        this.adapter = fontAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FontAdapter.FontAdapterListener listener = adapter.listener;
        if (listener != null) {
            // The font is looked up in FontActivity's name array by the row position, so that
            // array must be in the same order as the adapter's list.
            FontSelectionListener selection = (FontSelectionListener) listener;
            // Font files in assets are named after the lower-cased font name
            Typeface typeface = Typeface.createFromAsset(selection.fontActivity.getAssets(),
                    FontActivity.getFontNames(selection.fontActivity)[position].toLowerCase() + ".ttf");
            FontActivity.getPreviewView(selection.fontActivity).setTypeface(typeface);
        }
    }
}
