/*
 * A Picasso callback that hides a gallery row's progress bar once its thumbnail loads. The adapter
 * argument is not kept, and on failure nothing changes.
 */
package app.adapters;

import android.view.View;

import com.squareup.picasso.Callback;

public class GalleryLoadCallback implements Callback {
    public final FileGalleryAdapter.ThumbnailViewHolder holder;

    public GalleryLoadCallback(FileGalleryAdapter fileGalleryAdapter, FileGalleryAdapter.ThumbnailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }
}
