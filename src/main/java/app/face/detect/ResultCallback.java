/*
 * Callback receiving a boxed success flag when an operation finishes.
 */
package app.face.detect;

public interface ResultCallback {
    public void onResult( Boolean success );
}
