/*
 * Dialog click handler for the font screen that ignores its constructor argument and does nothing
 * when clicked.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selrorex.makeold.activity.FontActivity;

public class FontNoOpClickListener implements DialogInterface.OnClickListener {
    public FontNoOpClickListener(FontActivity fontActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
