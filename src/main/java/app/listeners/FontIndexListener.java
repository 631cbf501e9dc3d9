/*
 * Receives a selected font index and ignores it; the constructor also discards its activity
 * argument.
 */
package app.listeners;

import com.selrorex.makeold.activity.FontActivity;

import app.font.picker.FontIndexCallback;

public class FontIndexListener implements FontIndexCallback {
    public FontIndexListener(FontActivity fontActivity) {
    }

    public void onIndexSelected(int index) {
    }
}
