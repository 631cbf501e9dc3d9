package app.face.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the face that detection found with its four markers, which the user drags into place, and
 * ages it.
 */
public class FaceView extends View implements ShakeDetector.OnShakeListener {
    /**
     * Holds the markers and the index of the one being dragged.
     */
    public final FaceFinder faceFinder;
    public ResultCallback listener;
    public boolean faceFound;
    // Where detection placed the markers, x and y for each, so a shake can put them back.
    public float[] detectedPositions;
    /**
     * The previous touch in the crop's coordinates, so a move drags the marker by the change since
     * the last event.
     */
    public float lastX, lastY;

    public FaceView(Context context) {
        super(context);
        faceFinder = new FaceFinder(context);
    }

    public void setFaceDetectionListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Detection runs off the main thread, and the markers and the listener's answer come later in
     * onPostExecute.
     */
    public void setImage(Bitmap bitmap) {
        FaceState.sourceBitmap = bitmap;
        new DetectTask().execute(bitmap);
    }

    public class DetectTask extends AsyncTask<Bitmap, Void, Boolean> {
        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            return faceFinder.detectFace(bitmaps[0]);
        }

        @Override
        public void onPostExecute(Boolean found) {
            faceFound = found;
            if (found) {
                // Two floats per marker, x at 2 * i and y at 2 * i + 1; four markers give eight
                // values.
                detectedPositions = new float[faceFinder.markers.size() * 2];
                for (int i = 0; i < faceFinder.markers.size(); i++) {
                    detectedPositions[2 * i] = faceFinder.markers.get(i).posX;
                    detectedPositions[2 * i + 1] = faceFinder.markers.get(i).posY;
                }
                // The bounds come from the crop in FaceState.copyBitmap, so it must be set by the
                // time detection reports a face.
                FaceState.maxX = FaceState.copyBitmap.getWidth();
                FaceState.maxY = FaceState.copyBitmap.getHeight();
                invalidate();
            }
            // The listener is told of both outcomes, and only after the positions are stored.
            if (listener != null) {
                listener.onResult(found);
            }
        }
    }

    @Override
    public void onShake(float force) {
        // A shake before any face was found does nothing.
        if (detectedPositions == null) {
            return;
        }
        // Puts every marker back where detection placed it; this relies on the marker count
        // staying the same since then.
        for (int i = 0; i < faceFinder.markers.size(); i++) {
            faceFinder.markers.get(i).posX = detectedPositions[2 * i];
            faceFinder.markers.get(i).posY = detectedPositions[2 * i + 1];
        }
        invalidate();
    }

    // The crop is drawn scaled down so that its height fits the view, centred across.
    public float scale() {
        // Never enlarges: a crop 1000 high in a view 500 high gives 0.5, and one 300 high gives 1.
        return Math.min(1f, getHeight() / (float) FaceState.copyBitmap.getHeight());
    }

    public float offsetX() {
        // Example: a view 1080 wide and a crop 800 wide at scale 0.5 give (1080 - 400) / 2 = 340.
        return (getWidth() - FaceState.copyBitmap.getWidth() * scale()) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a face is found, neither the crop nor the markers are ready to draw.
        if (!faceFound) {
            return;
        }
        canvas.save();
        // The translation comes before the scale, so the offset is in view pixels while the
        // markers draw in crop coordinates.
        canvas.translate(offsetX(), 0);
        canvas.scale(scale(), scale());
        canvas.drawBitmap(FaceState.copyBitmap, 0, 0, null);
        for (FaceMarker marker : faceFinder.markers) {
            marker.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch in the crop's coordinates, where the markers stand.
        float x = (event.getX() - offsetX()) / scale();
        // There is no y offset, because the crop is drawn from the view's top.
        float y = event.getY() / scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest marker follows the finger.
                faceFinder.selectedIndex = -1;
                // Squared distances sort the same as distances. With no markers the index stays -1
                // and nothing moves.
                float nearest = Float.MAX_VALUE;
                for (int i = 0; i < faceFinder.markers.size(); i++) {
                    FaceMarker marker = faceFinder.markers.get(i);
                    float distance = (marker.posX - x) * (marker.posX - x) + (marker.posY - y) * (marker.posY - y);
                    if (distance < nearest) {
                        nearest = distance;
                        faceFinder.selectedIndex = i;
                    }
                }
                if (faceFinder.selectedIndex >= 0) {
                    faceFinder.getMarker(faceFinder.selectedIndex).setMovable(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (faceFinder.selectedIndex >= 0) {
                    faceFinder.getMarker(faceFinder.selectedIndex).moveBy(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (faceFinder.selectedIndex >= 0) {
                    faceFinder.getMarker(faceFinder.selectedIndex).setMovable(false);
                }
                // Reset so that moves arriving without a new down move nothing.
                faceFinder.selectedIndex = -1;
                break;
        }
        // Kept for every action, so the first move after a down measures from the down point.
        lastX = x;
        lastY = y;
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    /**
     * Ages the face on a mutable copy of the crop: the skin around the markers is partly greyed and
     * wrinkles are drawn on the forehead, at the outer eye corners, from the nose to the mouth
     * corners and round the chin.
     */
    public void processFace() {
        // Always starts again from sourceBitmap, so running it twice doesn't stack wrinkles; the
        // copy must be mutable for a Canvas to draw on it.
        FaceState.copyBitmap = FaceState.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(FaceState.copyBitmap);
        // Markers 0 to 3 are taken as left eye, right eye, mouth and chin.
        FaceMarker eyeL = faceFinder.getMarker(0);
        FaceMarker eyeR = faceFinder.getMarker(1);
        FaceMarker mouth = faceFinder.getMarker(2);
        FaceMarker chin = faceFinder.getMarker(3);
        // The eye distance sizes everything below. For eyes 100 px apart the oval is 220 wide and
        // the stroke 4 px.
        float eyes = Math.abs(eyeR.posX - eyeL.posX);
        float centreX = (eyeL.posX + eyeR.posX) / 2;
        float eyeY = (eyeL.posY + eyeR.posY) / 2;

        // The face's oval, from above the brows to the chin, drawn again partly greyed.
        RectF face = new RectF(centreX - eyes * 1.1f, eyeY - eyes * 1.2f, centreX + eyes * 1.1f, chin.posY + eyes * 0.2f);
        Path oval = new Path();
        oval.addOval(face, Path.Direction.CW);
        ColorMatrix greyed = new ColorMatrix();
        // 0.4 keeps 40% of the colour; 0 would be fully grey.
        greyed.setSaturation(0.4f);
        Paint grey = new Paint(Paint.ANTI_ALIAS_FLAG);
        grey.setColorFilter(new ColorMatrixColorFilter(greyed));
        canvas.save();
        // The clip limits the greyed copy to the oval, and restore drops it before the wrinkles
        // are drawn.
        canvas.clipPath(oval);
        canvas.drawBitmap(FaceState.sourceBitmap, 0, 0, grey);
        canvas.restore();

        Paint wrinkle = new Paint(Paint.ANTI_ALIAS_FLAG);
        wrinkle.setStyle(Paint.Style.STROKE);
        wrinkle.setStrokeCap(Paint.Cap.ROUND);
        wrinkle.setColor(0xA0402A1E);
        wrinkle.setStrokeWidth(Math.max(2f, eyes / 25f));

        // Forehead: three shallow arcs above the brows.
        for (int i = 0; i < 3; i++) {
            // Arcs at 0.55, 0.70 and 0.85 eye distances above eye level, each 0.3 deep.
            float y = eyeY - eyes * (0.55f + 0.15f * i);
            // A sweep from 200° to 340° is the top of the oval, as angles run clockwise from the
            // right.
            canvas.drawArc(new RectF(centreX - eyes * 0.7f, y, centreX + eyes * 0.7f, y + eyes * 0.3f), 200, 140, false, wrinkle);
        }
        // Outer eye corners: short lines fanning out.
        for (int i = -1; i <= 1; i++) {
            // i = -1, 0 and 1 give lines tilting up, level and down, starting 0.3 eye distances
            // out from each eye.
            canvas.drawLine(eyeL.posX - eyes * 0.3f, eyeL.posY, eyeL.posX - eyes * 0.5f, eyeL.posY + eyes * 0.12f * i, wrinkle);
            canvas.drawLine(eyeR.posX + eyes * 0.3f, eyeR.posY, eyeR.posX + eyes * 0.5f, eyeR.posY + eyes * 0.12f * i, wrinkle);
        }
        // From beside the nose to the mouth corners.
        float noseY = (eyeY + mouth.posY) / 2;
        Path folds = new Path();
        folds.moveTo(mouth.posX - eyes * 0.25f, noseY);
        folds.quadTo(mouth.posX - eyes * 0.5f, mouth.posY - eyes * 0.1f, mouth.posX - eyes * 0.45f, mouth.posY + eyes * 0.1f);
        folds.moveTo(mouth.posX + eyes * 0.25f, noseY);
        folds.quadTo(mouth.posX + eyes * 0.5f, mouth.posY - eyes * 0.1f, mouth.posX + eyes * 0.45f, mouth.posY + eyes * 0.1f);
        canvas.drawPath(folds, wrinkle);
        // Round the chin.
        canvas.drawArc(new RectF(chin.posX - eyes * 0.35f, chin.posY - eyes * 0.25f, chin.posX + eyes * 0.35f, chin.posY + eyes * 0.15f), 20, 140, false, wrinkle);
    }
}
