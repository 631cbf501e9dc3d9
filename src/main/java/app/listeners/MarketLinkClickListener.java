package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selrorex.makeold.activity.HomeScreen;

/**
 * Opens this app's own store listing, because the link is built from the package name at run time
 * rather than a fixed id.
 */
public class MarketLinkClickListener implements View.OnClickListener {
    public final HomeScreen homeScreen;
    public MarketLinkClickListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onClick(View v) {
        try {
            homeScreen.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + homeScreen.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            // No store app to handle market:// links, open the web page instead
            homeScreen.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + homeScreen.getPackageName())));
        }
    }
}
