/*
 * Shows sticker drawables in a RecyclerView, one row each. Each row's image view gets the drawable
 * from its DrawableHolder directly, with no loader, so it needs no load callback or progress
 * handling. Each row's click listener carries the row position, and StickerClickListener forwards
 * it to the adapter's listener when one is set. The context given to the constructor is not kept.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.makeold.R;

import java.util.ArrayList;

import app.face.detect.DrawableHolder;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public ArrayList<DrawableHolder> stickers = new ArrayList<>();
    public StickerListener listener;

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_sticker_row, parent, false);

        return new StickerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {

        // The drawable is set at once during binding, so the image appears as soon as the row
        // does.
        holder.thumbnail.setImageDrawable(stickers.get(position).getDrawable());
        holder.itemView.setOnClickListener(new StickerClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public StickerAdapter(Context context, ArrayList<DrawableHolder> stickers) {
        // The caller's list is used as is, so changes to that list must be followed by a notify
        // call to reach the view.
        this.stickers = stickers;
    }

    public interface StickerListener {
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public StickerViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_sticker_row);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
