/*
 * Runs the splash flow once against the shipped settings document, waits up to 200 tries for a
 * banner, then advances the main-looper clock six seconds, past the point where the tests expect
 * MainActivity to start. The server stops before the report, which prints the settings URL, the
 * main banner unit, the open-ad unit, the banner text, the started activity, the latest dialog
 * title and the latest toast.
 */
package com.cyratec.stikertruk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aliendroid.alienads.AlienOpenAds;
import com.cyratec.stikertruk.activity.SplashActivity;
import com.cyratec.stikertruk.config.SettingsAlien;
import com.cyratec.stikertruk.config.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import settings.SettingsServer;

// Starts the app as its launcher does, against the stand-in settings server, and prints where it
// ends. Not one of the tests: mvn test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 takes a free port, so the URL is read from the server afterwards.
        SettingsServer server = new SettingsServer(0, SettingsServer.DOCUMENT);
        Utils.DATA = server.url();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.awaitSettings(splash, 200);
        SplashActivityTest.idleFor(6);
        server.stop();

        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Settings from " + Utils.DATA + ": main banner " + SettingsAlien.MAIN_ADS_BANNER);
        System.out.println("Open ad: " + AlienOpenAds.UNIT_ID + ", banner: " + SplashActivityTest.banner(splash));
        System.out.println("Started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        // dialogTitle reads the latest dialog without a null check, so it is only called when one
        // exists.
        System.out.println("Dialog: " + (ShadowDialog.getLatestDialog() == null ? "none" : SplashActivityTest.dialogTitle()));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
