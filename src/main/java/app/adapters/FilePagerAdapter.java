/*
 * Feeds a ViewPager with full-screen pages, one for each image file. instantiateItem inflates a
 * LinearLayout page, adds it to the container and returns the page itself as the page key.
 * isViewFromObject and destroyItem rely on that key being the page view. Picasso loads the file
 * into a TouchImageView, and ImageLoadCallback swaps the progress bar for the image once the load
 * succeeds.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.selrorex.makeold.R;
import com.selrorex.makeold.common.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FilePagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<File> files;
    public LayoutInflater inflater;

    public FilePagerAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page layout, so the check is an identity
        // comparison.
        return view == ((LinearLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = (LinearLayout) inflater.inflate(R.layout.fullscreen_page, container, false);
        TouchImageView imageView = (TouchImageView) page.findViewById(R.id.img_full);
        ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.progressBar);
        // No fit() here, so Picasso decodes the image at its full size.
        Picasso.with(context).load(files.get(position)).into(imageView, new ImageLoadCallback(this, progressBar, imageView));
        container.addView(page);
        return page;
    }

}
