/*
 * Robolectric tests of the saved-photos list and the full-screen photo viewer: list order, page
 * labels, pinch zoom versus swipe, deleting, favourites and a refused storage permission. Before
 * each test three small plain JPEGs are written to the photos folder, with modification times that
 * put them in an order different from their names. The viewer takes its list, its source screen
 * and its start position from static AppConstants fields, so viewer() sets those fields before
 * building it. Most steps idle the main looper afterwards, so work the app posts runs before the
 * assertions.
 */
package com.selrorex.makeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.makeold.activity.FullScreenImageScreen;
import com.selrorex.makeold.activity.MyPhotosActivity;
import com.selrorex.makeold.common.TouchImageView;
import com.selrorex.makeold.share.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.ui.listeners.BaseFragment;
import app.ui.listeners.ImageFilterPanel;
import app.utils.AppConstants;
import app.utils.FavouriteDatabase;

@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {
    /**
     * Named by age, not by file: "a.jpg" is the newest and "b.jpg" the oldest, so a list sorted by
     * name would come out newest, oldest, middle and fail the order checks.
     */
    private File oldest, middle, newest;

    @Before
    public void savePhotos() throws Exception {
        File folder = AppConstants.getPhotosFolder();
        oldest = TestPhotos.plain(new File(folder, "b.jpg"), 60, 80);
        middle = TestPhotos.plain(new File(folder, "c.jpg"), 60, 80);
        newest = TestPhotos.plain(new File(folder, "a.jpg"), 60, 80);
        // Set after each file is written, since writing gives it the current time; the times are
        // in milliseconds and rise from oldest to newest.
        oldest.setLastModified(1_000_000L);
        middle.setLastModified(2_000_000L);
        newest.setLastModified(3_000_000L);
    }

    private static MyPhotosActivity myPhotos() {
        // setup() takes the activity through create, start and resume; idling 100 ms then runs
        // what it posts, including short delays.
        MyPhotosActivity activity = Robolectric.buildActivity(MyPhotosActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    // Opens the viewer as a thumbnail tap does, over the given list at the given photo.
    private static FullScreenImageScreen viewer(String fromScreen, int position) {
        // No intent is passed to this build, so these three static fields are all the viewer gets,
        // and they must be set before buildActivity.
        AppConstants.myPhotos = AppConstants.listPhotos();
        AppConstants.fromScreen = fromScreen;
        AppConstants.selectedPosition = position;
        FullScreenImageScreen screen = Robolectric.buildActivity(FullScreenImageScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String label(FullScreenImageScreen screen) {
        // The counter shows the one-based page over the page count, e.g. index 1 of three photos
        // reads "2 / 3".
        return FullScreenImageScreen.getCounterView(screen).getText().toString();
    }

    /**
     * Expects the delete button to open an AlertDialog; the positive button confirms, and idling
     * runs whatever the confirmation posts before the caller asserts.
     */
    private static void confirm(FullScreenImageScreen screen) {
        screen.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myPhotosListsNewestFirstAndATapOpensTheViewerThere() throws Exception {
        MyPhotosActivity activity = myPhotos();
        // The container must hold exactly one child view once the screen is set up.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.layoutViewAdd)).getChildCount());
        ImageFilterPanel panel = (ImageFilterPanel) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Newest first by modification time; by name the order would be a, b, c, which is newest,
        // oldest, middle.
        assertEquals(Arrays.asList(newest, middle, oldest), panel.myPhotos);
        RecyclerView grid = activity.findViewById(R.id.photo_list);
        assertEquals(3, grid.getChildCount());
        View progress = grid.getChildAt(0).findViewById(R.id.progressBar);
        // Thumbnails finish loading off the main thread; waitUntil returns quietly on its 10 s
        // timeout, so the next assertion is what fails if loading never ends.
        TestPhotos.waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());

        // Row 1 is the middle photo, so the viewer must open at index 1 and read "2 / 3".
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so the test builds the viewer itself from
        // that intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageScreen.class.getName(), open.getComponent().getClassName());
        FullScreenImageScreen screen = Robolectric.buildActivity(FullScreenImageScreen.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.pager.getCurrentItem());
        assertEquals("2 / 3", label(screen));
        // The first page view the pager holds; a visible image there shows that page's photo has
        // been decoded.
        View page = screen.pager.getChildAt(0);
        TouchImageView photo = page.findViewById(R.id.img_full);
        TestPhotos.waitUntil(() -> photo.getVisibility() == View.VISIBLE);
        assertTrue(photo.getDrawable() != null);
    }

    @Test
    public void swipeMovesThePageLabel() {
        FullScreenImageScreen screen = viewer(AppConstants.MY_PHOTOS_FRAGMENT, 0);
        assertEquals("1 / 3", label(screen));
        // Without smooth scrolling the page changes at once, so the label is checked without
        // idling.
        screen.pager.setCurrentItem(2, false);
        assertEquals("3 / 3", label(screen));
    }

    @Test
    public void sidewaysPinchZoomsThePhotoAndOneFingerStillSwipes() throws Exception {
        FullScreenImageScreen screen = viewer(AppConstants.MY_PHOTOS_FRAGMENT, 0);
        TouchImageView photo = screen.pager.getChildAt(0).findViewById(R.id.img_full);
        TestPhotos.waitUntil(() -> photo.getVisibility() == View.VISIBLE);
        int[] at = new int[2];
        screen.pager.getLocationInWindow(at);
        // dispatchTouchEvent on the activity takes window coordinates, so y is the pager's
        // vertical middle in the window.
        float y = at[1] + screen.pager.getHeight() / 2f;
        // Two fingers 180 px apart move sideways to 280 px apart.
        touch(screen, 0, MotionEvent.ACTION_DOWN, 70, y);
        // The shifted 1 puts pointer index 1 in the action: the second finger, at x = 250, goes
        // down 10 ms after the first.
        touch(screen, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, y, 250, y);
        for (int i = 1; i <= 10; i++) {
            // Each step moves each finger 5 px outward; after ten steps they are at 20 and 300, a
            // 280/180 ≈ 1.56 spread that should give a scale above 1.2.
            touch(screen, 10 + 20 * i, MotionEvent.ACTION_MOVE, 70 - 5 * i, y, 250 + 5 * i, y);
        }
        // The second finger lifts at the final spread, then the first lifts alone.
        touch(screen, 240, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, y, 300, y);
        touch(screen, 250, MotionEvent.ACTION_UP, 20, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both fingers moved sideways, yet the page must not change: the gesture counts only as a
        // zoom.
        assertEquals(0, screen.pager.getCurrentItem());
        assertTrue(photo.scale > 1.2f && photo.scale <= TouchImageView.MAX_SCALE);

        for (int i = 0; i <= 10; i++) {
            // With the photo still zoomed, one finger drags 25 px left per step, from 280 to 30, a
            // 250 px leftward swipe that must turn to page 1.
            touch(screen, 1000 + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 280 - 25 * i, y);
        }
        touch(screen, 1210, MotionEvent.ACTION_UP, 30, y);
        assertEquals(1, screen.pager.getCurrentItem());
    }

    // Gives the activity's window a touch of one finger, or of two, at the given points.
    private static void touch(FullScreenImageScreen screen, long time, int action, float... points) {
        // points holds x,y pairs, one pair per finger, so two pairs make a two-finger event.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so the index encoded in a POINTER_DOWN or
            // POINTER_UP action is also the finger's id.
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Every event shares down time 0 and carries its own event time; the rest are meta state,
        // buttons, x/y precision 1, device, edge flags, the touchscreen source and flags.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, fingers, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void deleteRemovesTheFileAndItsPage() {
        // Index 1 is the middle photo.
        FullScreenImageScreen screen = viewer(AppConstants.MY_PHOTOS_FRAGMENT, 1);
        confirm(screen);
        assertFalse(middle.exists());
        // The viewer removes the file from the shared static list as well as from its own pages,
        // and the label reads "1 / 2", so it ends on the first page left.
        assertEquals(Arrays.asList(newest, oldest), AppConstants.myPhotos);
        assertEquals(2, screen.pagerAdapter.getCount());
        assertEquals("1 / 2", label(screen));
    }

    @Test
    public void pageLabelAfterDeletingTheFirstAndTheLastPhoto() {
        // The first delete takes the newest photo, leaving middle and oldest; page 1 is then the
        // oldest, and after that delete only the middle photo is left.
        FullScreenImageScreen screen = viewer(AppConstants.MY_PHOTOS_FRAGMENT, 0);
        confirm(screen);
        assertFalse(newest.exists());
        assertEquals("1 / 2", label(screen));
        screen.pager.setCurrentItem(1, false);
        confirm(screen);
        assertFalse(oldest.exists());
        assertEquals("1 / 1", label(screen));
        // While one photo remains the viewer stays open; deleting the last photo finishes it.
        assertFalse(screen.isFinishing());
        confirm(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouriteIsListedOpenedAndRemoved() {
        FullScreenImageScreen viewer = viewer(AppConstants.MY_PHOTOS_FRAGMENT, 1);
        viewer.findViewById(R.id.btn_favourite).performClick();
        // After the photo becomes a favourite, its button is disabled.
        assertFalse(viewer.findViewById(R.id.btn_favourite).isEnabled());

        // A new list screen must show the favourite that the viewer stored.
        MyPhotosActivity activity = myPhotos();
        activity.findViewById(R.id.btn_tab_favourites).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        BaseFragment favourites = (BaseFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(Arrays.asList(middle), favourites.favouritePhotos);
        assertEquals(View.GONE, BaseFragment.getEmptyView(favourites).getVisibility());
        // With no interstitial ad, the tap is expected to start the viewer at once, as the next
        // assertion checks.
        MainApplication.getInstance().interstitialAd = null;
        ((RecyclerView) activity.findViewById(R.id.favourite_list)).getChildAt(0).performClick();
        assertEquals(FullScreenImageScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tap records the favourites screen as the viewer's source.
        assertEquals("FavouriteFragment", AppConstants.fromScreen);

        FullScreenImageScreen fromFavourites = viewer("FavouriteFragment", 0);
        // The favourite button is hidden when the viewer is opened from favourites.
        assertEquals(View.GONE, fromFavourites.findViewById(R.id.btn_favourite).getVisibility());
        // Stores a value under the view-mode key, to check that removing a favourite leaves other
        // stored keys in place.
        fromFavourites.database.setValue(AppConstants.VIEW_MODE_KEY, AppConstants.VIEW_MODE_KEY);
        // From favourites, delete only removes the favourite: the file stays, the favourites list
        // empties, and the viewer finishes because nothing is left.
        confirm(fromFavourites);
        assertEquals(View.VISIBLE, FullScreenImageScreen.getGridView(fromFavourites).getVisibility());
        assertEquals(AppConstants.VIEW_MODE_KEY, fromFavourites.database.getValue(AppConstants.VIEW_MODE_KEY));
        assertTrue(middle.exists());
        assertTrue(AppConstants.favouritePhotos.isEmpty());
        assertTrue(fromFavourites.isFinishing());
        // A second database instance over the same context must also find no favourites stored.
        FavouriteDatabase database = new FavouriteDatabase(activity);
        database.refresh();
        assertEquals(0, database.getCount());
    }

    @Test
    public void resetLeavesNoFavouritesAndShowsTheMessage() {
        FavouriteDatabase database = new FavouriteDatabase(MainApplication.getInstance());
        // Favourites are stored with the file path as both key and value.
        database.setValue(newest.getPath(), newest.getPath());
        database.setValue(oldest.getPath(), oldest.getPath());
        MyPhotosActivity activity = myPhotos();
        // Opens the favourites section directly, without a tab tap.
        activity.showSection(MyPhotosActivity.FAVOURITES);
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment favourites = (BaseFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(Arrays.asList(newest, oldest), favourites.favouritePhotos);

        favourites.resetButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset the fragment's manager and a separate database instance both report no
        // favourites, the empty message replaces the content, and reset is disabled.
        assertEquals(0, favourites.favouriteManager.getCount());
        assertEquals(0, database.count());
        assertEquals(View.VISIBLE, BaseFragment.getEmptyView(favourites).getVisibility());
        assertEquals(View.GONE, BaseFragment.getContentView(favourites).getVisibility());
        assertFalse(favourites.resetButton.isEnabled());
        assertEquals(activity.getString(R.string.no_favourites), ((TextView) BaseFragment.getEmptyView(favourites)).getText());
    }

    @Test
    public void refusedPermissionOffersThisAppsSettings() {
        MyPhotosActivity activity = myPhotos();
        // A denied storage permission makes the screen show a dialog whose positive button opens
        // this app's own settings page, addressed by its package URI.
        activity.onRequestPermissionsResult(2, new String[]{AppConstants.STORAGE_PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.selrorex.makeold", settings.getDataString());
    }
}
