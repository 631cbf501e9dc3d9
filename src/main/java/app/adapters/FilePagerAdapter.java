package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * Every page object must be a LinearLayout. Any other type makes the casts below throw
 * ClassCastException.
 */
public class FilePagerAdapter extends b.u.a.a_2 {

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
    public int a() {
        // One page per file, so an empty list gives no pages.
        return files.size();
    }

    @Override
    public boolean a(View view, Object object) {
        // Identity check: a page matches only the exact view instance given for it.
        return view == ((LinearLayout) object);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
