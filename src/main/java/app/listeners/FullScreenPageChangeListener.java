/*
 * Keeps the full-screen screen's page label and toolbar in step with the pager. Both are refreshed
 * on every scroll callback, while selection and scroll-state changes are ignored.
 */
package app.listeners;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.selrorex.makeold.activity.FullScreenImageScreen;

public class FullScreenPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FullScreenImageScreen screen;

    public FullScreenPageChangeListener(FullScreenImageScreen screen) {
        this.screen = screen;
    }

    public void onPageScrollStateChanged(int position) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("TAG", "onPageScrolled");
        // Runs on each scroll callback of a swipe, with position being the first page currently
        // shown.
        FullScreenImageScreen.updatePageLabel(screen, position);
        FullScreenImageScreen.refreshToolbar(screen);
    }
}
