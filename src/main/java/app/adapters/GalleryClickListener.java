/*
 * On a gallery thumbnail tap, this stores the row position on the fragment held by the adapter's
 * FragmentHolder listener, then calls BaseFragment.onThumbnailClicked. There is no null check, so
 * the listener must already be set and be a FragmentHolder.
 */
package app.adapters;

import android.view.View;

import app.ui.listeners.BaseFragment;
import app.ui.listeners.FragmentHolder;

public class GalleryClickListener implements View.OnClickListener {

    public final FileGalleryAdapter gallery;
    public final int position;

    public GalleryClickListener(FileGalleryAdapter fileGalleryAdapter, int position) {
        this.gallery = fileGalleryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FileGalleryAdapter.GalleryListener listener = gallery.listener;
        BaseFragment fragment = ((FragmentHolder) listener).fragment;
        // The position is stored before the call, so selectedPosition already holds the tapped row
        // when onThumbnailClicked runs.
        fragment.selectedPosition = position;
        BaseFragment.onThumbnailClicked(fragment);
    }
}
