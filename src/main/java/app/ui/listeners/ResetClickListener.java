package app.ui.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class ResetClickListener implements DialogInterface.OnClickListener {

    public final BaseFragment fragment;

    public ResetClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        // The favourites are removed, then reloaded before the count is read. When none remain,
        // the reset button is dimmed and disabled and the "no favourites" message shows.
        fragment.favouriteManager.clearAll();
        fragment.favouriteManager.refresh();
        Log.e("count", "" + fragment.favouriteManager.getCount());
        if (fragment.favouriteManager.getCount() == 0) {
            Log.e("count1", "" + fragment.favouriteManager.getCount());
            fragment.resetButton.setAlpha(0.5f);
            fragment.resetButton.setEnabled(false);
            BaseFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            BaseFragment.getContentView(fragment).setVisibility(View.GONE);
        }
        // The dialog is cancelled whatever the count.
        dialog.cancel();
    }
}
