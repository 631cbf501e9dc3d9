/*
 * Shows the Favourites section as a three-column grid built from the paths kept in
 * FavouriteDatabase, and opens the full-screen viewer over them. onCreateView creates the database
 * and keeps a reference to its files list, so each refresh in onResume updates the same list that
 * the adapter and the viewer receive. onResume rebuilds the adapter and switches between the empty
 * message and the grid. onThumbnailClicked copies selectedPosition and the list into AppConstants
 * statics before starting FullScreenImageScreen.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileGalleryAdapter;
import app.base.BaseActivity;
import app.utils.AppConstants;
import app.utils.FavouriteDatabase;

import com.selrorex.makeold.R;
import com.selrorex.makeold.activity.FullScreenImageScreen;
import com.selrorex.makeold.share.MainApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * The Favourites section: the favourite photos, a thumbnail opening the viewer over them, and a
 * reset that removes them all.
 */
public class BaseFragment extends Fragment {
    public FavouriteDatabase favouriteManager;
    public ArrayList<File> favouritePhotos;
    public int selectedPosition;
    public View resetButton;
    public View emptyView;
    public RecyclerView contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        favouriteManager = new FavouriteDatabase(getActivity());
        // This is the same list object as favouriteManager.files, not a copy: refresh clears and
        // refills that final list in place, so the field sees each refresh without being
        // reassigned.
        favouritePhotos = favouriteManager.files;
        emptyView = view.findViewById(R.id.tv_no_favourites);
        contentView = (RecyclerView) view.findViewById(R.id.favourite_list);
        contentView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        resetButton = view.findViewById(R.id.btn_reset);
        // Reset asks for confirmation first; the positive and negative handlers are separate
        // listener classes that are given this fragment.
        resetButton.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.reset_question)
                .setPositiveButton(R.string.reset, new ResetClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .show());
        // Asks only when the permission is missing; the answer arrives in
        // onRequestPermissionsResult below, under the request code shared with BaseActivity.
        if (getActivity().checkSelfPermission(AppConstants.STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{AppConstants.STORAGE_PERMISSION}, BaseActivity.REQUEST_STORAGE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume drops favourites whose files no longer exist and picks up
        // paths added from the viewer, which writes to the same preferences file, before the count
        // below is read.
        favouriteManager.refresh();
        contentView.setAdapter(new FileGalleryAdapter(getActivity(), favouritePhotos, new FragmentHolder(this)));
        // getCount counts existing files after refresh, not stored keys, so a store holding only
        // stale paths still leaves the section empty and Reset disabled.
        boolean none = favouriteManager.getCount() == 0;
        emptyView.setVisibility(none ? View.VISIBLE : View.GONE);
        contentView.setVisibility(none ? View.GONE : View.VISIBLE);
        resetButton.setAlpha(none ? 0.5f : 1f);
        resetButton.setEnabled(!none);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // isGranted treats an empty results array as refused. The cast below needs the hosting
        // activity to extend BaseActivity.
        if (!BaseActivity.isGranted(grantResults)) {
            ((BaseActivity) getActivity()).showPermissionDialog(new SettingsClickListener(this), new NoOpClickListener(this));
        }
    }

    public static void onThumbnailClicked(BaseFragment fragment) {
        // The viewer takes its starting page from this static, so it is set before either branch.
        AppConstants.selectedPosition = fragment.selectedPosition;
        // When showInterstitial reports true, the viewer is not started here: a
        // FavouriteAdListener is attached to the shared interstitial and the method returns.
        if (MainApplication.getInstance().showInterstitial()) {
            MainApplication.getInstance().interstitialAd.setAdListener(new FavouriteAdListener(fragment));
            return;
        }
        // Any value other than MY_PHOTOS_FRAGMENT makes FullScreenImageScreen show
        // AppConstants.favouritePhotos and hide its favourite button.
        AppConstants.fromScreen = "FavouriteFragment";
        AppConstants.favouritePhotos = fragment.favouritePhotos;
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), FullScreenImageScreen.class));
        fragment.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static View getEmptyView(BaseFragment fragment) {
        return fragment.emptyView;
    }

    public static View getContentView(BaseFragment fragment) {
        return fragment.contentView;
    }
}
