// Stand-in for the device's face detector (android.media.FaceDetector), whose native part
// Robolectric lacks: a Robolectric shadow that finds one face from the picture's own pixels.
package app.stubs;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The face is the area whose pixels differ from the picture's border colour: its midpoint is the
 * point between the eyes, two fifths down, and the eyes stand a third of its width apart. A plain
 * picture has no face.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    public static final int TOLERANCE = 40;

    @RealObject
    private FaceDetector realDetector;

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        // Finds at most one face and never checks the bitmap's size or the array's length, where
        // FaceDetector throws on a mismatch.
        int border = bitmap.getPixel(0, 0);
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (differs(bitmap.getPixel(x, y), border)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0 || faces.length == 0) {
            return 0;
        }
        FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ClassParameter.from(FaceDetector.class, realDetector));
        ReflectionHelpers.setField(face, "mConfidence", 0.9f);
        ReflectionHelpers.setField(face, "mMidPointX", (left + right) / 2f);
        ReflectionHelpers.setField(face, "mMidPointY", top + (bottom - top) * 0.4f);
        ReflectionHelpers.setField(face, "mEyesDist", (right - left + 1) / 3f);
        faces[0] = face;
        return 1;
    }

    private static boolean differs(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff)) > TOLERANCE;
    }
}
