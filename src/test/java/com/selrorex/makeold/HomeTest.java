/*
 * Robolectric tests for the screens around the photo flow. They cover the splash reaching home
 * with and without an interstitial, the photo picker handing its URI to MainScreen, the My Photos
 * and privacy buttons, the privacy page, the exit dialog, and a refused storage permission. Tests
 * that take the ad path run the main looper forward so posted work happens. Tests that null the
 * shared interstitial check the direct path.
 */
package com.selrorex.makeold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.selrorex.makeold.activity.HomeScreen;
import com.selrorex.makeold.activity.MainScreen;
import com.selrorex.makeold.activity.MyPhotosActivity;
import com.selrorex.makeold.activity.PrivacyPolicyScreen;
import com.selrorex.makeold.activity.SplashScreen;
import com.selrorex.makeold.share.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;

import app.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static HomeScreen home() {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    private static void idle() {
        // Three seconds covers the 2000 ms splash delay and any work the ad path posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String nextScreen(android.app.Activity activity) {
        // Each call takes the next recorded start off the queue, so a second call does not see the
        // same intent. Null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherReachesHomeThroughTheInterstitial() {
        // Kept so it can be compared by identity after the splash has gone.
        InterstitialAd shown = MainApplication.getInstance().interstitialAd;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing starts before the delay has passed.
        assertNull(nextScreen(splash));
        idle();
        assertEquals(HomeScreen.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        // The shown ad was dropped and the next one loaded.
        assertTrue(MainApplication.getInstance().isInterstitialReady());
        // Identity check: a different ad object is now held.
        assertTrue(shown != MainApplication.getInstance().interstitialAd);
    }

    @Test
    public void launcherReachesHomeWithoutAnInterstitial() {
        MainApplication.getInstance().interstitialAd = null;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle();
        assertEquals(HomeScreen.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        // This path loads no new ad, so the field stays null.
        assertNull(MainApplication.getInstance().interstitialAd);
    }

    @Test
    public void pickedPhotoOpensMainScreenWithItsUri() {
        // With the permission already granted, the pick button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.STORAGE_PERMISSION);
        HomeScreen home = home();
        home.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's answer is fed in by hand as a file URI.
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/face.jpg")));
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), main.getComponent().getClassName());
        // The URI is passed on in its string form under "URI".
        assertEquals("file:///sdcard/face.jpg", main.getStringExtra("URI"));
    }

    @Test
    public void myPhotosAndPrivacyOpenAfterTheInterstitial() {
        HomeScreen home = home();
        // Set to favourites first, so the check below shows that the button resets it.
        HomeScreen.section = "favourites";
        home.findViewById(R.id.btn_my_photos).performClick();
        // While the ad is up, nothing has started yet.
        assertNull(nextScreen(home));
        idle();
        assertEquals(MyPhotosActivity.class.getName(), nextScreen(home));
        assertEquals("my_photos", HomeScreen.section);
        home.findViewById(R.id.btn_privacy).performClick();
        assertNull(nextScreen(home));
        idle();
        assertEquals(PrivacyPolicyScreen.class.getName(), nextScreen(home));
    }

    @Test
    public void myPhotosAndPrivacyOpenDirectlyWithoutAnInterstitial() {
        HomeScreen home = home();
        MainApplication.getInstance().interstitialAd = null;
        HomeScreen.section = "favourites";
        home.findViewById(R.id.btn_my_photos).performClick();
        assertEquals(MyPhotosActivity.class.getName(), nextScreen(home));
        assertEquals("my_photos", HomeScreen.section);
        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(PrivacyPolicyScreen.class.getName(), nextScreen(home));
    }

    @Test
    public void privacyPolicyShowsTheAssetAndBackClosesIt() throws Exception {
        PrivacyPolicyScreen screen = Robolectric.buildActivity(PrivacyPolicyScreen.class).setup().get();
        WebView policy = screen.findViewById(R.id.txtInformtation);
        // The page is loaded from the bundled asset.
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(policy).getLastLoadedUrl());
        try (InputStream in = screen.getAssets().open("privacyPolicy.html")) {
            // Reading the asset directly shows that it exists and carries its heading.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Privacy Policy"));
        }
        LinearLayout banner = screen.findViewById(R.id.layoutViewAdd);
        // The banner layout holds one view after setup.
        assertEquals(1, banner.getChildCount());
        screen.findViewById(R.id.ic_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitDialogButtons() {
        HomeScreen home = home();
        // Back opens an exit dialog rather than closing the screen.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        // Rate opens the store listing of this package.
        assertEquals("market://details?id=com.selrorex.makeold", rate.getDataString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
        // Exiting also drops the shared interstitial.
        assertNull(MainApplication.getInstance().interstitialAd);
    }

    @Test
    public void refusedPermissionOffersThisAppsSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppConstants.STORAGE_PERMISSION);
        HomeScreen home = home();
        home.findViewById(R.id.btn_pick).performClick();
        // The permission is asked for instead of the picker.
        assertFalse(Intent.ACTION_PICK.equals(shadowOf(home).getNextStartedActivity().getAction()));
        assertEquals(AppConstants.STORAGE_PERMISSION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers the request itself, with code 2 and a refusal.
        home.onRequestPermissionsResult(2, new String[]{AppConstants.STORAGE_PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opened is this package's details page.
        assertEquals("package:com.selrorex.makeold", settings.getDataString());
    }
}
