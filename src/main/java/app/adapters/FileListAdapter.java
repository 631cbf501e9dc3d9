/*
 * Binds image files to thumbnail rows in a RecyclerView for the photo-list screen, working the
 * same way as the gallery adapter. Picasso loads each file and a ListLoadCallback hides the
 * progress bar on success. Each row is a third of the screen width wide, and that width is read
 * from the Activity in the constructor. A tap creates a ListClickListener with the row's position,
 * which reaches an ImageFilterPanel through the listener field.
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

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    public final Context context;
    public FileListener listener;
    public ArrayList<File> files = new ArrayList<>();
    public int width;

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_name, parent, false);

        return new FileViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {

        // A non-recyclable holder stays bound to one file, so a late Picasso callback cannot touch
        // a row that now shows another file.
        holder.setIsRecyclable(false);
        RequestCreator builder = Picasso.with(context).load(files.get(position));
        builder.fit();
        builder.into(holder.thumbnail, new ListLoadCallback(this, holder));
        // Three thumbnails per row, each a little taller than wide
        holder.thumbnail.getLayoutParams().width = width / 3;
        // For a 720-pixel screen each thumbnail is 240 by (int)(240 * 1.2) = 288 pixels.
        holder.thumbnail.getLayoutParams().height = (int) ((width / 3) * 1.2);
        holder.itemView.setOnClickListener(new ListClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public FileListAdapter(Context context, ArrayList<File> files, FileListener listener) {
        this.context = context;
        this.files = files;
        // The constructor needs an Activity, because it reads the display through the activity's
        // window manager.
        Activity activity = (Activity) context;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.listener = listener;
    }

    /**
     * An empty type, cast to MyPhotosHolder by ListClickListener when a row is tapped.
     */
    public interface FileListener {
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ProgressBar progressBar;

        public FileViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_cake_image);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
