/*
 * Robolectric tests of the result screen, of the sticker and text screens it opens, and of saving
 * the result. Before each test a 200×300 all-red bitmap is placed in the static
 * FaceState.copyBitmap, then a new ResultScreen is built to show it. The sticker and font screens
 * pass their choice on through static ResultScreen fields, stickerView and selectedStickers, which
 * the tests read after the child screen finishes. Saving writes a file to the photos folder that
 * MyPhotosActivity then lists.
 */
package com.selrorex.makeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.makeold.activity.FontActivity;
import com.selrorex.makeold.activity.MyPhotosActivity;
import com.selrorex.makeold.activity.ResultScreen;
import com.selrorex.makeold.activity.StickerScreen;
import com.selrorex.makeold.share.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.face.detect.DrawableHolder;
import app.face.detect.FaceState;
import app.face.editor.model.StickerItem;
import app.listeners.FileNameComparator;
import app.ui.listeners.ImageFilterPanel;
import app.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private ResultScreen result;

    @Before
    public void openResult() {
        // Must be set before the screen is built; red is the colour that the save test later
        // expects below the sticker.
        FaceState.copyBitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        FaceState.copyBitmap.eraseColor(Color.RED);
        result = Robolectric.buildActivity(ResultScreen.class).setup().get();
    }

    private static int centrePixel(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        // Integer halves, so a 200×300 bitmap is sampled at (100, 150).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The sticker screen is built apart from the result screen; idling fills its list, and the tap
     * both finishes it and adds the sticker to the ResultScreen fields.
     */
    private static StickerScreen tapSticker(int position) {
        StickerScreen stickers = Robolectric.buildActivity(StickerScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) stickers.findViewById(R.id.sticker_list)).getChildAt(position).performClick();
        return stickers;
    }

    /**
     * Each of red, green and blue must be within 23 of the expected value, and alpha is ignored,
     * e.g. (250, 8, 3) passes as red; decoded pictures can drift slightly.
     */
    private static boolean near(int colour, int expected) {
        return Math.abs(Color.red(colour) - Color.red(expected)) < 24 && Math.abs(Color.green(colour) - Color.green(expected)) < 24
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 24;
    }

    @Test
    public void stickerScreenListsTheAssetStickersAndATapPutsOneOnTheResult() {
        result.findViewById(R.id.btn_sticker).performClick();
        // Idles a second before reading the started activity, so any delayed start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(StickerScreen.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is the second of the three asset stickers, the purple one, and it is the one
        // placed on the result.
        StickerScreen stickers = tapSticker(1);
        List<DrawableHolder> list = StickerScreen.getStickers(stickers);
        assertEquals(3, list.size());
        assertEquals(3, ((RecyclerView) stickers.findViewById(R.id.sticker_list)).getChildCount());
        assertEquals(Color.rgb(253, 216, 53), centrePixel((BitmapDrawable) list.get(0).drawable));
        assertEquals(Color.rgb(142, 36, 170), centrePixel((BitmapDrawable) list.get(1).drawable));
        assertTrue(stickers.isFinishing());
        assertEquals(1, ResultScreen.stickerView.stickers.size());
        assertEquals(1, ResultScreen.selectedStickers.size());
        assertEquals(Color.rgb(142, 36, 170), centrePixel((BitmapDrawable) ResultScreen.selectedStickers.get(0).drawable));
        // The sticker is dragged into place.
        StickerItem placed = ResultScreen.stickerView.stickers.get(0);
        // Touching the sticker's centre lands inside it wherever it was placed.
        float x = placed.x, centreX = x + placed.getWidth() / 2f, centreY = placed.y + placed.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and move share one timestamp, so the check is only that the sticker follows the
        // finger: 30 px right moves its x by 30, within 0.01.
        ResultScreen.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centreX, centreY, 0));
        ResultScreen.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, centreX + 30, centreY, 0));
        assertEquals(x + 30, placed.x, 0.01);
    }

    @Test
    public void fontTapChangesThePreviewAndDonePutsTheTextOnTheResult() {
        // With no interstitial ad, the text button starts the font screen at once.
        MainApplication.getInstance().interstitialAd = null;
        result.findViewById(R.id.btn_text).performClick();
        assertEquals(FontActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        FontActivity fonts = Robolectric.buildActivity(FontActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText preview = (EditText) FontActivity.getPreviewView(fonts);
        Typeface before = preview.getTypeface();
        ((RecyclerView) fonts.findViewById(R.id.font_list)).getChildAt(1).performClick();
        // assertNotSame checks that the preview holds a different Typeface object, not that the
        // font looks different.
        assertNotSame(before, preview.getTypeface());

        preview.setText("Grandpa");
        fonts.findViewById(R.id.btn_done).performClick();
        assertTrue(fonts.isFinishing());
        assertEquals(1, ResultScreen.stickerView.stickers.size());
        assertEquals(1, ResultScreen.selectedStickers.size());
        // A one-line word such as "Grandpa" gives a text sticker wider than it is tall.
        assertTrue(ResultScreen.selectedStickers.get(0).getWidth() > ResultScreen.selectedStickers.get(0).getHeight());
    }

    @Test
    public void doneWithNoTextSaysSo() {
        FontActivity fonts = Robolectric.buildActivity(FontActivity.class).setup().get();
        fonts.findViewById(R.id.btn_done).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(fonts.isFinishing());
        // With no text, Done only shows a dialog: the screen stays open and no sticker is added.
        assertEquals(0, ResultScreen.stickerView.stickers.size());
    }

    @Test
    public void saveWritesTheAgedFaceWithItsStickerAndMyPhotosListsIt() {
        // Places the purple sticker, which should cover the picture's centre.
        tapSticker(1);
        MainApplication.getInstance().interstitialAd = null;
        result.findViewById(R.id.btn_save).performClick();

        File[] saved = AppConstants.getPhotosFolder().listFiles();
        // The photos folder must hold only the new file, and the media scanner must have been
        // given its path.
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int x = picture.getWidth() / 2, y = picture.getHeight() / 2;
        assertTrue(near(picture.getPixel(x, y), Color.rgb(142, 36, 170)));
        // 60 px below the centre the sticker no longer covers the picture, so the red face bitmap
        // shows there.
        assertTrue(near(picture.getPixel(x, y + 60), Color.RED));

        // Saving finishes the result screen and opens the photo list, whose panel must list
        // exactly the saved file.
        assertTrue(result.isFinishing());
        assertEquals(MyPhotosActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        MyPhotosActivity myPhotos = Robolectric.buildActivity(MyPhotosActivity.class).setup().get();
        ImageFilterPanel panel = (ImageFilterPanel) myPhotos.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(Arrays.asList(saved), panel.myPhotos);
    }

    @Test
    public void stickerNamesSortByTheirNumber() {
        List<String> names = Arrays.asList("sticker_10.png", "sticker_2.png", "sticker_1.png");
        // Names compare by the number after "_": 1, 2, 10, where plain string order would give 1,
        // 10, 2.
        names.sort(new FileNameComparator(null, "_"));
        assertEquals(Arrays.asList("sticker_1.png", "sticker_2.png", "sticker_10.png"), names);
    }
}
