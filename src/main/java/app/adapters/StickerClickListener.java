/*
 * Forwards a sticker tap to onStickerChosen with the row position. This happens only when the
 * adapter's listener is set, and that listener must be a StickerSelectListener.
 */
package app.adapters;

import android.view.View;

import app.listeners.StickerSelectListener;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter stickerAdapter, int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StickerAdapter.StickerListener listener = adapter.listener;
        if (listener != null) {
            ((StickerSelectListener) listener).onStickerChosen(position);
        }
    }
}
