/*
 * Robolectric tests that start MainScreen on generated photos and wait for face detection. They
 * check the four markers, dragging and the shake reset, the exit on a face-free picture, and that
 * the ageing effect darkens set points and opens ResultScreen. Other tests call decodeScaledBitmap
 * to check scaling and EXIF rotation, and drive FaceMarker and ShakeDetector on their own. Several
 * tests set static fields of FaceState and MainScreen before use.
 */
package com.selrorex.makeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selrorex.makeold.activity.MainScreen;
import com.selrorex.makeold.activity.ResultScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.face.detect.FaceFinder;
import app.face.detect.FaceMarker;
import app.face.detect.FaceState;
import app.face.detect.FaceView;
import app.face.detect.ShakeDetector;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private ActivityController<MainScreen> start(File photo) throws Exception {
        // An accelerometer is added first so the screen has a sensor to register its shake
        // detector on.
        shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainScreen.class)
                .putExtra("URI", Uri.fromFile(photo).toString());
        ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class, intent).setup();
        MainScreen screen = controller.get();
        // Detection ends either way: with a face found, or with the screen finishing, as for a
        // plain picture.
        TestPhotos.waitUntil(() -> screen.faceView.faceFound || screen.isFinishing());
        return controller;
    }

    private static int luminance(int colour) {
        // Integer weights of 0.3, 0.6 and 0.1. White (255,255,255) gives 2550/10 = 255, and pure
        // red gives 765/10 = 76.
        return (Color.red(colour) * 3 + Color.green(colour) * 6 + Color.blue(colour)) / 10;
    }

    @Test
    public void faceIsFoundAndShownWithItsMarkers() throws Exception {
        ActivityController<MainScreen> controller = start(TestPhotos.face(folder.newFile("face.png")));
        MainScreen screen = controller.get();
        assertFalse(screen.isFinishing());
        // Index 0 and 1 are the eyes, 2 the mouth and 3 the chin.
        assertEquals(4, screen.faceView.faceFinder.markers.size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fateffect).getVisibility());
        assertEquals(View.VISIBLE, screen.faceView.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.loadingparent).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.frontface).getVisibility());
        // The eyes are found level, the mouth and chin below them in the middle.
        FaceFinder finder = screen.faceView.faceFinder;
        assertEquals(finder.getMarker(0).posY, finder.getMarker(1).posY, 0.01);
        assertTrue(finder.getMarker(2).posY > finder.getMarker(0).posY);
        assertTrue(finder.getMarker(3).posY > finder.getMarker(2).posY);
        // The whole crop, and all four markers on it, stand inside the view.
        FaceView view = screen.faceView;
        // Markers are kept in crop pixels. The view scales both axes but shifts only x, by
        // offsetX, so y needs no offset.
        assertTrue(FaceState.copyBitmap.getHeight() * view.scale() <= view.getHeight());
        for (FaceMarker marker : finder.markers) {
            float x = view.offsetX() + marker.posX * view.scale(), y = marker.posY * view.scale();
            assertTrue(x > 0 && x < view.getWidth() && y > 0 && y < view.getHeight());
        }
    }

    @Test
    public void dragMovesTheNearestMarkerAndAShakePutsItBack() throws Exception {
        ActivityController<MainScreen> controller = start(TestPhotos.face(folder.newFile("face.png")));
        MainScreen screen = controller.get();
        FaceMarker chin = screen.faceView.faceFinder.getMarker(3);
        float x = chin.posX, y = chin.posY;
        // A drag of 20 by 10 view pixels moves the marker by those amounts divided by the scale,
        // so at scale 2 it moves 10 by 5 crop pixels.
        drag(screen.faceView, chin, 20, 10);
        float scale = screen.faceView.scale();
        assertEquals(x + 20 / scale, chin.posX, 0.01);
        assertEquals(y + 10 / scale, chin.posY, 0.01);
        // The mouth sits in the chin's original column and has not moved, so only the nearest
        // marker followed the drag.
        assertEquals(x, screen.faceView.faceFinder.getMarker(2).posX, 0.01);

        assertTrue(shadowOf(sensorManager()).hasListener(screen.shakeDetector));
        // Readings of 20, 0, 20 along x make a shake, as the detector test below also shows, and
        // the shake returns the chin to where it was found.
        for (int i = 0; i < 3; i++) {
            shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{i % 2 == 0 ? 20 : 0, 0, 0}).build());
        }
        assertEquals(x, chin.posX, 0.01);
        assertEquals(y, chin.posY, 0.01);
        // Pausing must unregister the detector.
        controller.pause();
        assertFalse(shadowOf(sensorManager()).hasListener(screen.shakeDetector));
    }

    // Drags from just beside the marker's place in the view by (dx, dy) view pixels.
    private static void drag(FaceView view, FaceMarker marker, float dx, float dy) {
        // The touch lands 3 px right of and below the marker, so the marker is picked by nearness
        // rather than by an exact hit.
        float x = view.offsetX() + marker.posX * view.scale() + 3, y = marker.posY * view.scale() + 3;
        long now = SystemClock.uptimeMillis();
        // All three events share one time, so only the positions matter to the drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void plainPictureClosesTheScreenWithAToast() throws Exception {
        MainScreen screen = start(TestPhotos.plain(folder.newFile("plain.png"), 300, 400)).get();
        assertTrue(screen.isFinishing());
        assertEquals("No face Detected ,Please select another image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectAgesTheFaceAndOpensTheResult() throws Exception {
        MainScreen screen = start(TestPhotos.face(folder.newFile("face.png"))).get();
        // The crop before the effect, kept to compare against.
        Bitmap crop = FaceState.sourceBitmap;
        FaceFinder finder = screen.faceView.faceFinder;
        // The chin is first pulled 12 view pixels down, so the chin check below follows the moved
        // marker.
        drag(screen.faceView, finder.getMarker(3), 0, 12);
        // The eye distance is the unit. With eyes 100 px apart at y 200, the forehead point is at
        // y 200 - 55 = 145, and the chin row is 15 px below the chin marker.
        float eyes = finder.getMarker(1).posX - finder.getMarker(0).posX;
        float centreX = (finder.getMarker(0).posX + finder.getMarker(1).posX) / 2;
        float eyeY = finder.getMarker(0).posY;
        screen.findViewById(R.id.fateffect).performClick();
        // The button is disabled at once, before the effect finishes.
        assertFalse(screen.findViewById(R.id.fateffect).isEnabled());
        // The effect ends off this call, so the test waits for the next activity start.
        TestPhotos.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ResultScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        Bitmap aged = FaceState.copyBitmap;
        assertTrue(aged.isMutable());
        // The first forehead wrinkle crosses the middle above the eyes; the chin's runs below the
        // chin marker.
        int foreheadX = (int) centreX, foreheadY = (int) (eyeY - eyes * 0.55f);
        // The forehead point must be darker by more than 20 luminance steps.
        assertTrue(luminance(aged.getPixel(foreheadX, foreheadY)) < luminance(crop.getPixel(foreheadX, foreheadY)) - 20);
        FaceMarker chin = finder.getMarker(3);
        int chinY = (int) (chin.posY + eyes * 0.15f);
        assertNotEquals(crop.getPixel((int) chin.posX, chinY), aged.getPixel((int) chin.posX, chinY));
        // Far from the markers the picture stays as it was.
        assertEquals(crop.getPixel(2, 2), aged.getPixel(2, 2));
        assertEquals(crop.getPixel(crop.getWidth() - 3, crop.getHeight() - 3), aged.getPixel(crop.getWidth() - 3, crop.getHeight() - 3));
    }

    @Test
    public void decodeScalesToTheScreenWithoutGoingBelowIt() throws Exception {
        // Built but not created, so onCreate does not run, and the static screen size is set by
        // hand instead.
        MainScreen screen = Robolectric.buildActivity(MainScreen.class).get();
        MainScreen.screenWidth = 320;
        MainScreen.screenHeight = 480;
        Bitmap big = screen.decodeScaledBitmap(Uri.fromFile(TestPhotos.plain(folder.newFile("big.png"), 1600, 2400)));
        // 1600 by 2400 against a 320 by 480 screen must come back at least halved but not narrower
        // than the screen, keeping the 2:3 ratio.
        assertTrue(big.getWidth() >= 320 && big.getWidth() <= 800);
        assertEquals(big.getWidth() * 3, big.getHeight() * 2);
        Bitmap small = screen.decodeScaledBitmap(Uri.fromFile(TestPhotos.plain(folder.newFile("small.png"), 200, 100)));
        // A picture smaller than the screen is not enlarged.
        assertEquals(200, small.getWidth());
        assertEquals(100, small.getHeight());
    }

    @Test
    public void decodeTurnsThePhotoByItsExifOrientation() throws Exception {
        MainScreen screen = Robolectric.buildActivity(MainScreen.class).get();
        MainScreen.screenWidth = 320;
        MainScreen.screenHeight = 480;
        File photo = TestPhotos.plain(folder.newFile("turned.jpg"), 300, 200);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // A 90-degree turn swaps the sides, so 300 by 200 decodes as 200 by 300.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = screen.decodeScaledBitmap(Uri.fromFile(photo));
        assertEquals(200, turned.getWidth());
        assertEquals(300, turned.getHeight());
    }

    @Test
    public void markerMovesStayInsideTheView() {
        // The bounds for marker moves are static fields of FaceState.
        FaceState.maxX = 100;
        FaceState.maxY = 80;
        FaceMarker marker = new FaceMarker(null, 90, 70);
        // A new marker is not movable, so this step is ignored.
        marker.moveBy(30, 30);
        assertEquals(90, marker.posX, 0);
        marker.setMovable(true);
        // 90 + 30 = 120 clamps to 100, and 70 + 30 = 100 clamps to 80.
        marker.moveBy(30, 30);
        assertEquals(100, marker.posX, 0);
        assertEquals(80, marker.posY, 0);
        // A step past zero is undone.
        marker.moveBy(-150, -10);
        // x would be 100 - 150 = -50, so x keeps 100, while y's 80 - 10 = 70 stands, because each
        // axis is judged on its own.
        assertEquals(100, marker.posX, 0);
        assertEquals(70, marker.posY, 0);
    }

    /**
     * Static because the listener lambda cannot change a local variable.
     */
    private static int shakes;

    @Test
    public void shakeFiresOnThreeQuickStrongReadingsOnly() throws Exception {
        ShakeDetector detector = new ShakeDetector();
        detector.listener = force -> shakes++;
        shakes = 0;
        float[][] strong = {{20, 0, 0}, {0, 0, 0}, {20, 0, 0}};
        for (float[] values : strong) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(values).build());
        }
        assertEquals(1, shakes);
        // Weak readings never count.
        for (int i = 0; i < 3; i++) {
            // The values 0, 5, 0 stay weak.
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{i % 2 * 5, 0, 0}).build());
        }
        assertEquals(1, shakes);
        // Strong readings too far apart start over each time.
        for (float[] values : strong) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(values).build());
            // The quarter-second pauses make this run last at least 750 ms.
            Thread.sleep(250);
        }
        assertEquals(1, shakes);
    }
}
