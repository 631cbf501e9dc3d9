/*
 * A Picasso callback that hides a list row's progress bar with GONE after its image loads. The
 * adapter argument is not stored.
 */
package app.adapters;

import android.view.View;

import com.squareup.picasso.Callback;

public class ListLoadCallback implements Callback {
    public final FileListAdapter.FileViewHolder holder;

    public ListLoadCallback(FileListAdapter listAdapter, FileListAdapter.FileViewHolder holder) {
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
