/*
 * Wraps a fragment reference as the gallery adapter's listener, adding no callback methods of its
 * own.
 */
package app.ui.listeners;

import app.adapters.FileGalleryAdapter;

public class FragmentHolder implements FileGalleryAdapter.GalleryListener {

    public final BaseFragment fragment;

    public FragmentHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
