/*
 * Wraps an image filter panel reference as the file list adapter's listener, adding no callback
 * methods.
 */
package app.ui.listeners;

import app.adapters.FileListAdapter;

public class MyPhotosHolder implements FileListAdapter.FileListener  {

    public final ImageFilterPanel fragment;

    public MyPhotosHolder(ImageFilterPanel fragment) {
        this.fragment = fragment;
    }
}
