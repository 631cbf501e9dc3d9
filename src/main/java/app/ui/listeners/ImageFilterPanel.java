/*
 * Shows the photos saved in the app's folder as a three-column grid and opens the full-screen
 * viewer at a tapped one. The list is read from disk again on each resume through
 * AppConstants.listPhotos, which sorts it newest first. onThumbnailClicked hands the position and
 * the list to the viewer through AppConstants statics.
 */
package app.ui.listeners;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileListAdapter;
import app.utils.AppConstants;

import com.selrorex.makeold.R;
import com.selrorex.makeold.activity.FullScreenImageScreen;
import com.selrorex.makeold.share.MainApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * The My Photos section: the saved photos, newest first; a thumbnail opens the viewer at it.
 */
public class ImageFilterPanel extends Fragment {
    public ArrayList<File> myPhotos = new ArrayList<>();
    public int selectedPosition;
    public RecyclerView listView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);
        listView = (RecyclerView) view.findViewById(R.id.photo_list);
        listView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        emptyView = view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new list replaces the old one on each resume, so photos saved or deleted elsewhere
        // appear; a missing or unreadable folder yields an empty list, not null.
        myPhotos = AppConstants.listPhotos();
        listView.setAdapter(new FileListAdapter(getActivity(), myPhotos, new MyPhotosHolder(this)));
        emptyView.setVisibility(myPhotos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Works like the Favourites version: when showInterstitial is true only MyPhotosAdListener is
     * attached; otherwise MY_PHOTOS_FRAGMENT tells the viewer to show myPhotos.
     */
    public static void onThumbnailClicked(ImageFilterPanel panel) {
        AppConstants.selectedPosition = panel.selectedPosition;
        if (MainApplication.getInstance().showInterstitial()) {
            MainApplication.getInstance().interstitialAd.setAdListener(new MyPhotosAdListener(panel));
            return;
        }
        AppConstants.fromScreen = AppConstants.MY_PHOTOS_FRAGMENT;
        AppConstants.myPhotos = panel.myPhotos;
        panel.getActivity().startActivity(new Intent(panel.getActivity(), FullScreenImageScreen.class));
        panel.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
