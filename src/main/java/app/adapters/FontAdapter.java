/*
 * Lists font names in a RecyclerView and renders each row's sample text in that row's font.
 * Binding looks up a typeface in assets by the lower-cased name plus ".ttf". It also writes the
 * name into the shared AppConstants.selectedFont, which afterwards holds the most recently bound
 * row's name. Row height is 9% of the screen height. Taps go to a FontClickListener, which acts
 * only when the adapter's listener is set.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.makeold.R;

import java.util.ArrayList;

import app.face.detect.LabelHolder;
import app.utils.AppConstants;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public Context context;
    public ArrayList<LabelHolder> fonts = new ArrayList<>();
    public FontAdapterListener listener;

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item, parent, false);

        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        holder.fontName.setOnClickListener(new FontClickListener(this, position));
        // Other code reading this static sees whichever row was bound last, not the row the user
        // tapped.
        AppConstants.selectedFont = fonts.get(position).text;
        double rowHeight = context.getResources().getDisplayMetrics().heightPixels;
        // A screen 1920 pixels high gives 172.8, which becomes 172 after the cast below.
        rowHeight = rowHeight * .09;
        holder.itemView.getLayoutParams().height = (int) rowHeight;
        // Given a name such as "Script", this loads "script.ttf". createFromAsset throws a
        // RuntimeException if that asset is missing.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), AppConstants.selectedFont.toLowerCase() + ".ttf");
        holder.fontName.setText("Hello");
        holder.fontName.setTypeface(tf);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public FontAdapter(Context context, ArrayList<LabelHolder> fontNames) {
        this.context = context;
        this.fonts = fontNames;
    }

    public interface FontAdapterListener {
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView fontName;

        public FontViewHolder(View view) {
            super(view);
            fontName = (TextView) view.findViewById(R.id.tv_font_name);
        }
    }
}
