/*
 * Shows a picture chosen elsewhere, waits for face detection on it, and then hands off to the
 * result screen. The image URI comes from the intent extra "URI"; decodeScaledBitmap downsamples
 * and rotates it using the static screen size that onCreate stores first. The result goes into a
 * FaceView sized as a screen-width square. The activity is the FaceView's detection listener, and
 * onResult either reveals the effect button or closes the screen. Tapping the button runs
 * FaceView.processFace on a background task and then opens ResultScreen or an interstitial ad.
 */
package com.selrorex.makeold.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.base.BaseActivity;
import app.listeners.InterstitialAdHandler;
import app.face.detect.ResultCallback;
import app.face.detect.FaceView;
import app.face.detect.ShakeDetector;

import com.selrorex.makeold.R;
import com.selrorex.makeold.share.MainApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MainScreen extends BaseActivity implements ResultCallback {
    public ProgressDialog progressDialog;
    public FaceView faceView;
    /**
     * Its listener is set to faceView in onCreate. It gets accelerometer events only between
     * onResume and onPause.
     */
    public ShakeDetector shakeDetector = new ShakeDetector();
    /**
     * Set in onCreate before getSourceBitmap runs, because decodeScaledBitmap reads these to pick
     * its target size.
     */
    public static int screenWidth;
    public static int screenHeight;

    public View.OnClickListener fateClickListener = new FateClickListener();

    /**
     * Opens the URI three times because each decodeStream consumes its stream. The first bounds
     * pass sizes the target, the second re-reads the original size, and the third decodes pixels.
     * Example: a 3000x4000 portrait photo with orientation 0 on a 1080-wide screen gives ratio
     * 0.36 and a 1080x1440 target. Both rounded ratios come to round(2.78)=3, so inSampleSize is
     * 3.
     */
    public Bitmap decodeScaledBitmap(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, o);
        int imageWidth = o.outWidth;
        int imageHeight = o.outHeight;
        // Read before sizing because a 90 or 270 degree image is shown with its stored width as
        // its height. The comparisons below therefore swap the screen axes.
        int orientation = (int) getOrientationDegrees(this, uri);
        float ratio = 1.0f;
        if (orientation == 0) {
            if (imageWidth < imageHeight) {
                if (imageWidth > screenWidth) {
                    ratio = (float) screenWidth / imageWidth;
                }
            } else {
                if (imageHeight > screenHeight) {
                    ratio = (float) screenHeight / imageHeight;
                }
            }
        } else {
            // Rotated case example: a stored 4000x3000 image marked 90 degrees takes the else
            // branch. Its height 3000 exceeds screenWidth 1080, so ratio is 0.36.
            if (imageWidth <= imageHeight) {
                if (imageWidth > screenHeight) {
                    ratio = (float) screenHeight / imageWidth;
                }
            } else {
                if (imageHeight > screenWidth) {
                    ratio = (float) screenWidth / imageHeight;
                }
            }
        }
        imageWidth = (int) (imageWidth * ratio);
        imageHeight = (int) (imageHeight * ratio);
        // imageWidth and imageHeight now hold the scaled target, so the original dimensions are
        // read again from a fresh stream.
        o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream boundsStream = null;
        try {
            boundsStream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.decodeStream(boundsStream, null, o);
        final int picHeight = o.outHeight;
        final int picWidth = o.outWidth;

        final int targetHeight = imageHeight;
        final int targetWidth = imageWidth;
        int inSampleSize = 1;

        // Downsampling happens only when the source exceeds the target. Taking the smaller of the
        // two ratios keeps each decoded side near or above its target.
        if (picHeight > targetHeight || picWidth > targetWidth) {
            final int heightRatio = Math.round((float) picHeight
                    / (float) targetHeight);
            final int widthRatio = Math.round((float) picWidth
                    / (float) targetWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        o.inSampleSize = inSampleSize;
        Log.d("test", "samplesize  " + o.inSampleSize);
        o.inJustDecodeBounds = false;
        InputStream imageStream = null;
        try {
            imageStream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, o);

        // Rotating after the downsampled decode keeps the matrix copy small. rotateBitmap recycles
        // the unrotated bitmap.
        if (orientation != 0) {
            bitmap = rotateBitmap(bitmap, orientation);
        }
        // Streams whose open failed are null and are skipped.
        for (InputStream stream : new InputStream[]{inputStream, boundsStream, imageStream}) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_main);
        MainApplication.getInstance().loadInterstitialAd();
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        Bitmap bitmap = getSourceBitmap();
        // A null decode ends the activity before any view is built.
        if (bitmap == null) {
            finish();
            return;
        }
        faceView = new FaceView(MainScreen.this);
        ViewGroup.LayoutParams layoutParams;
        // The face view is a square as wide as the screen.
        layoutParams = new ViewGroup.LayoutParams(screenWidth, screenWidth);

        faceView.setLayoutParams(layoutParams);
        // The width is scaled to the screen and the aspect ratio is kept. Example: 1000x1334 on a
        // 1080 screen gives 1334*1080/1000 = 1440.7, truncated to 1440.
        faceView.setImage(Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (bitmap.getHeight() * screenWidth / (bitmap.getWidth() * 1.0f)), true));
        faceView.setFaceDetectionListener(this);
        shakeDetector.listener = faceView;
        RelativeLayout faceViewParent = (RelativeLayout) findViewById(R.id.fatlayout);
        // Stays hidden until onResult reports a detected face.
        faceView.setVisibility(View.INVISIBLE);
        faceViewParent.addView(faceView);
        LinearLayout fatLayout = (LinearLayout) findViewById(R.id.fateffect);
        fatLayout.setOnClickListener(fateClickListener);
        ImageView loadingView = (ImageView) findViewById(R.id.waiting_loading);
        // The spinner turns about its own centre once per second and repeats until the view is
        // hidden.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);


        // Add animation to ImageView
        loadingView.startAnimation(rotateAnimation);
    }

    /**
     * For content URIs this reads the MediaStore orientation column, and 0 if no row comes back.
     * For file URIs it maps EXIF rotate values to 90, 180 or 270. Other EXIF values, read errors
     * and other schemes all yield 0.
     */
    public float getOrientationDegrees(Context context, Uri imageUri) {
        String[] filePathColumn = {MediaStore.Images.ImageColumns.ORIENTATION};
        float returnValue = 0;
        if (imageUri.getScheme().equals("content")) {
            Cursor c = context.getContentResolver().query(
                    imageUri, filePathColumn, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    returnValue = c.getInt(0);
                }
                c.close();
            }
            return returnValue;
        } else if (imageUri.getScheme().equals("file")) {
            try {
                ExifInterface exif = new ExifInterface(imageUri.getPath());
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                float degrees = 0;
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
                return degrees;
            } catch (IOException e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    public Bitmap getSourceBitmap() {
        return decodeScaledBitmap(Uri.parse(getIntent().getStringExtra("URI")));
    }

    /**
     * Rotates about the bitmap centre, so 90 and 270 swap width and height in the new bitmap. When
     * a new bitmap is produced the input is recycled, and callers must use only the returned one.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        try {

            if (orientation == 0 || bitmap == null) {

                return bitmap;

            }
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap == bmRotated) {
                return bitmap;
            } else {
                bitmap.recycle();
                return bmRotated;
            }
        } catch (OutOfMemoryError ex) {
            throw ex;
        }
    }

    @Override
    public void onResult(Boolean status) {
        if (status) {
            RelativeLayout loading = (RelativeLayout) findViewById(R.id.loadingparent);
            loading.setVisibility(View.INVISIBLE);
            findViewById(R.id.frontface).setVisibility(View.INVISIBLE);
            findViewById(R.id.fateffect).setVisibility(View.VISIBLE);
            faceView.setVisibility(View.VISIBLE);

        } else {
            Toast.makeText(getApplicationContext(), "No face Detected ,Please select another image", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the activity is torn down.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An interstitial is requested again on each resume unless one is already loaded.
        if (!MainApplication.getInstance().isInterstitialReady()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registration here pairs with unregistration in onPause, so shakes reach faceView only
        // while the screen is in the foreground.
        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(shakeDetector);
    }

    class FateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fateffect:
                    // Disabling the button stops a second tap from starting another processing
                    // task while the waiting view is up.
                    findViewById(R.id.fateffect).setEnabled(false);
                    findViewById(R.id.waiting).setVisibility(View.VISIBLE);
                    new FaceProcessTask().execute();
                    break;
            }
        }
    }

    public class FaceProcessTask extends AsyncTask<Void, Void, Void> {
        public final MainScreen outer = MainScreen.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The face processing runs off the UI thread. The redraw happens later through
            // invalidate in onPostExecute, back on the UI thread.
            faceView.processFace();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            Random random = new Random();
            int ran = random.nextInt(2);
            int showAds = 2;
            // With showAds at 2 this reduces to ran == 0, so nextInt(2) takes this branch about
            // half the time.
            if (ran + (showAds - 2) == (showAds - 2)) {
                if (MainApplication.getInstance().showInterstitial()) {
                    // When the ad is shown, the handler receives this task and the activity is not
                    // finished here.
                    MainApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdHandler(this));
                } else {
                    // When no ad was shown, the face view is redrawn and the result screen opens
                    // at once.
                    faceView.invalidate();
                    startActivity(new Intent(MainScreen.this, ResultScreen.class));
                    finish();
                }
            } else {
                faceView.invalidate();
                startActivity(new Intent(MainScreen.this, ResultScreen.class));
                finish();
            }


        }

    }
}
