/*
 * Shows a list of image files as thumbnails in a RecyclerView grid. Each row is inflated from a
 * layout, Picasso loads the file into its image view, and a GalleryLoadCallback hides the row's
 * progress bar when the load succeeds. Thumbnail size comes from the screen width, which the
 * constructor reads, so the context passed in must be an Activity. A tap on a row passes its
 * position to a GalleryClickListener, which reaches the hosting fragment through the adapter's
 * listener field.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selrorex.makeold.R;

import java.io.File;
import java.util.ArrayList;

public class FileGalleryAdapter extends RecyclerView.Adapter<FileGalleryAdapter.ThumbnailViewHolder> {

    public final Context context;
    public GalleryListener listener;
    public ArrayList<File> files = new ArrayList<>();
    /**
     * Screen width in pixels, set only in the constructor, so a later change in display width does
     * not resize the thumbnails.
     */
    public int width;

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_name, parent, false);

        return new ThumbnailViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        // Keeping the holder out of recycling means a row is never rebound to another file while
        // its Picasso load and callback still target it.
        holder.setIsRecyclable(false);
        RequestCreator builder = Picasso.with(context).load(files.get(position));
        // fit() makes Picasso scale the image to the image view's measured size, so the load waits
        // until the view has been laid out.
        builder.fit();
        builder.into(holder.thumbnail, new GalleryLoadCallback(this, holder));
        // Three thumbnails per row, each a little taller than wide
        holder.thumbnail.getLayoutParams().width = width / 3;
        // Integer division runs first: a width of 1080 gives 360 wide and (int)(360 * 1.2) = 432
        // high.
        holder.thumbnail.getLayoutParams().height = (int) ((width / 3) * 1.2);
        // The click listener captures the position at bind time.
        holder.itemView.setOnClickListener(new GalleryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public FileGalleryAdapter(Context context, ArrayList<File> files, GalleryListener listener) {
        this.context = context;
        this.files = files;
        // Throws ClassCastException if the context is not an Activity.
        Activity activity = (Activity) context;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.listener = listener;

    }

    public interface GalleryListener {
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ProgressBar progressBar;

        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_cake_image);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
