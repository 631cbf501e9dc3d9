/*
 * Turns a tapped sticker position into a new sticker item on the result screen's shared sticker
 * view and selection list, then closes the sticker screen.
 */
package app.listeners;

import app.adapters.StickerAdapter;
import app.face.editor.model.StickerItem;
import com.selrorex.makeold.activity.ResultScreen;
import com.selrorex.makeold.activity.StickerScreen;

public class StickerSelectListener implements StickerAdapter.StickerListener {
    public final StickerScreen.StickerScreenHolder holder;

    public StickerSelectListener(StickerScreen.StickerScreenHolder holder) {
        this.holder = holder;
    }

    public void onStickerChosen(int position) {
        // The position indexes the sticker screen's list, and each tap wraps that entry's drawable
        // in a new item, so picking the same sticker twice adds two.
        StickerItem sticker = new StickerItem(StickerScreen.getStickers(holder.screen).get(position).drawable);
        ResultScreen.stickerView.addSticker(sticker);
        ResultScreen.selectedStickers.add(sticker);
        holder.screen.finish();
    }
}
