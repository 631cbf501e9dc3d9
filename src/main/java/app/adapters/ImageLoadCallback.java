/*
 * A Picasso callback for a pager page. On success it hides the progress bar and shows the
 * TouchImageView. The bar is made INVISIBLE rather than GONE, so it keeps its space in the page
 * layout. On error both views stay as they are.
 */
package app.adapters;

import android.view.View;
import android.widget.ProgressBar;

import com.selrorex.makeold.common.TouchImageView;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {
    public final ProgressBar progressBar;
    public final TouchImageView imageView;

    public ImageLoadCallback(FilePagerAdapter adapter, ProgressBar progressBar, TouchImageView imageView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {

    }
}
