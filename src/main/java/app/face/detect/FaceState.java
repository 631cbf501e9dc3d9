package app.face.detect;

import android.graphics.Bitmap;

/**
 * The picture being aged, shared by the face screen, the detector and the result screen.
 */
public class FaceState {
    // The picture handed to detection, then the face that detection cropped from it.
    public static Bitmap sourceBitmap;
    // The cropped face that the effect draws on and the result screen shows.
    public static Bitmap copyBitmap;
    // How far the markers may be moved: the crop's size.
    public static float maxX;
    /**
     * Both are set from copyBitmap once detection finds a face, and stay zero until then.
     */
    public static float maxY;
}
