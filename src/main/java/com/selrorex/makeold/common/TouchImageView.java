package com.selrorex.makeold.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers, from its own size up to four times it, around
 * the point between the fingers.
 */
public class TouchImageView extends ImageView {
    public static final float MAX_SCALE = 4f;
    /**
     * Always between 1 and MAX_SCALE.
     */
    public float scale = 1f;
    // The zoom, drawn over the picture as the scale type places it.
    public final Matrix zoom = new Matrix();
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so the total stays in range. At scale 3, a factor of 2 gives
                // target 4 and a step of 4/3.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoom.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                scale = target;
                // Zooms round different focal points leave a shift behind. At 1 the reset drops
                // it, so the picture sits as it began.
                if (scale == 1f) {
                    zoom.reset();
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a second finger down the gesture is a pinch, which the parent (the pager) must not
        // take as a swipe.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        // True for every event, so the detector keeps getting the whole gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        // Drawn through the zoom; restore drops it so drawing after this isn't scaled.
        super.onDraw(canvas);
        canvas.restore();
    }
}
