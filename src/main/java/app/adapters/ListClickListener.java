/*
 * On a photo-list row tap, this puts the row position on the ImageFilterPanel held by the
 * MyPhotosHolder listener, then calls ImageFilterPanel.onThumbnailClicked. The listener is cast
 * without a null check.
 */
package app.adapters;

import android.view.View;

import app.ui.listeners.ImageFilterPanel;
import app.ui.listeners.MyPhotosHolder;

public class ListClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public ListClickListener(FileListAdapter fileListAdapter, int position) {
        this.adapter = fileListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FileListAdapter.FileListener listener = adapter.listener;
        ImageFilterPanel panel = ((MyPhotosHolder) listener).fragment;
        // The position is written first, so onThumbnailClicked sees the tapped row.
        panel.selectedPosition = position;
        ImageFilterPanel.onThumbnailClicked(panel);
    }
}
