package com.selrorex.makeold;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Photo files for the tests, and waiting for the app's background work.
 */
public final class TestPhotos {

    // A face-like shape, a skin-coloured oval with two eyes and a mouth, on a plain ground.
    public static File face(File file) throws IOException {
        // The oval spans x 110 to 290 and y 130 to 370 on white, so ShadowFaceDetector gives a
        // midpoint near (200, 226) and an eye distance near 60.
        Bitmap bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(224, 172, 105));
        canvas.drawOval(110, 130, 290, 370, paint);
        paint.setColor(Color.rgb(60, 40, 30));
        canvas.drawCircle(165, 220, 12, paint);
        canvas.drawCircle(235, 220, 12, paint);
        canvas.drawRect(170, 300, 230, 310, paint);
        return save(bitmap, file);
    }

    public static File plain(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 140, 200));
        return save(bitmap, file);
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG for names ending in .png, JPEG at quality 95 for all others.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    // Lets background threads and the main looper run until the condition holds, for 10 s at most.
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Returns without failing once the 1000 rounds run out; the caller's next assert reports
        // it.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // The sleep gives background threads real time; the idle advances the main looper's
            // clock 50 ms per round.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
