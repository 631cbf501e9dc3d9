/*
 * Dialog click handler for the My Photos activity that takes no action and keeps nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selrorex.makeold.activity.MyPhotosActivity;

public class MyPhotosNoOpClickListener implements DialogInterface.OnClickListener {
    public MyPhotosNoOpClickListener(MyPhotosActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
