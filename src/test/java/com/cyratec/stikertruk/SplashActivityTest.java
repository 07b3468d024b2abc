/*
 * Launches SplashActivity under Robolectric against a loopback settings server and checks where
 * each run ends: the settings copied into SettingsAlien, the open-ad unit AlienOpenAds records,
 * the banner in layAds, any dialog or toast, and whether MainActivity starts. Each test points
 * Utils.DATA at a fresh server, waits for the fetch with awaitSettings, then moves the main-looper
 * clock with idleFor past the timed hand-off. SettingsAlien and AlienOpenAds are static, so a
 * test's values survive into the next unless reassigned.
 */
package com.cyratec.stikertruk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.aliendroid.alienads.AlienOpenAds;
import com.cyratec.stikertruk.activity.MainActivity;
import com.cyratec.stikertruk.activity.SplashActivity;
import com.cyratec.stikertruk.config.SettingsAlien;
import com.cyratec.stikertruk.config.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import settings.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SettingsServer server;

    /**
     * Reports a package name other than the app's, so any check against getPackageName sees a
     * repackaged app.
     */
    public static class RepackagedSplash extends SplashActivity {
        @Override
        public String getPackageName() {
            return "com.other.stikertruk";
        }
    }

    /**
     * Restores the ad switch and main network some tests change, and clears UNIT_ID so a test can
     * tell whether any open ad was asked for; other SettingsAlien fields are not reset.
     */
    @Before
    public void setUp() throws Exception {
        SettingsAlien.ON_OFF_ADS = "1";
        SettingsAlien.SELECT_MAIN_ADS = "ADMOB";
        AlienOpenAds.UNIT_ID = null;
        serve(SettingsServer.DOCUMENT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stops any earlier server first, then port 0 picks a free port and Utils.DATA gets that
     * server's document URL.
     */
    private void serve(File document) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new SettingsServer(0, document);
        Utils.DATA = server.url();
    }

    // Serves the shipped document with one key changed, in its entry or in a second entry.
    private void serveEdited(String key, Object value, int index) throws Exception {
        JSONArray ads = new JSONObject(new String(Files.readAllBytes(SettingsServer.DOCUMENT.toPath())))
                .getJSONArray("Ads");
        // Copies entry 0 with one key changed into the given index: 0 replaces the first entry, 1
        // appends a second that differs only in that key.
        ads.put(index, new JSONObject(ads.getJSONObject(0).toString()).put(key, value));
        File document = new File(folder.newFolder(), "settings.json");
        Files.write(document.toPath(), new JSONObject().put("Ads", ads).toString().getBytes());
        serve(document);
    }

    // Idles the main looper while Volley's worker thread answers; every answer shows a banner.
    public static void awaitSettings(Activity splash, int tries) throws InterruptedException {
        // Sleeping lets the worker thread finish in real time, while idle runs what it posted
        // without moving the looper clock, so the timed hand-off cannot fire here; 200 tries wait
        // about five seconds.
        for (int i = 0; i < tries && banner(splash) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Null while layAds is empty; otherwise the first child is read as the TextView that
     * AlienAds.showBanner adds.
     */
    public static String banner(Activity splash) {
        ViewGroup layAds = splash.findViewById(R.id.layAds);
        return layAds.getChildCount() == 0 ? null : ((TextView) layAds.getChildAt(0)).getText().toString();
    }

    public static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle))
                .getText().toString();
    }

    /**
     * idleFor(0) runs what the click posted without advancing the clock.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idleFor(0);
    }

    /**
     * Each call removes the intent it returns, so a started activity is reported once; null when
     * none is queued.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void disconnect() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void lastServedEntrySetsUpAdsThenMainOpensAfterFiveSeconds() throws Exception {
        // Index 1 serves two entries; the asserts show the second entry's open-ad unit wins, while
        // shared fields such as the icon and interval 7 match both.
        serveEdited("open_ads_admob", "second-admob-open", 1);
        SplashActivity splash = launch();
        awaitSettings(splash, 200);

        assertEquals("served-icon", SettingsAlien.ICON_PROMO);
        assertEquals(7, SettingsAlien.INTERVAL);
        assertEquals("second-admob-open", AlienOpenAds.UNIT_ID);
        assertEquals("Ad served-main-banner", banner(splash));
        // Nothing has started after four clock seconds and MainActivity has after six, so the
        // hand-off falls between them.
        idleFor(4);
        assertNull(started(splash));
        idleFor(2);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void httpErrorToastsThenOpensMain() throws Exception {
        // The changed path no longer equals /settings.json, so the server answers 404 with an
        // empty body.
        Utils.DATA = server.url() + ".missing";
        SplashActivity splash = launch();
        awaitSettings(splash, 200);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        idleFor(6);
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void malformedSettingsOpenMainWithoutOpenAd() throws Exception {
        // A word where the interval number goes; the main screen is still expected to open, but
        // with no open-ad unit asked for.
        serveEdited("interval_intertitial", "soon", 0);
        SplashActivity splash = launch();
        awaitSettings(splash, 200);

        idleFor(6);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertNull(AlienOpenAds.UNIT_ID);
    }

    @Test
    public void noConnectionDialogCloseOpensMainAndReloadOnlyFinishes() {
        disconnect();
        SplashActivity splash = launch();
        assertEquals("Bad Connection", dialogTitle());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // The network stays disconnected for the rest of the test, so the second launch shows the
        // same dialog.
        SplashActivity reloaded = launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(reloaded.isFinishing());
        assertNull(started(reloaded));
    }

    @Test
    public void wrongPackageShowsOnlyTheBlockingDialog() throws Exception {
        RepackagedSplash splash = Robolectric.buildActivity(RepackagedSplash.class).setup().get();
        assertEquals(splash.getString(R.string.wrong_pn), dialogTitle());
        assertEquals(splash.getString(R.string.wrong_pn_description), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        // Twenty tries, about half a second, give any fetch a chance to add a banner before
        // asserting there is none.
        awaitSettings(splash, 20);
        idleFor(6);
        assertNull(banner(splash));
        assertNull(started(splash));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adsOffUseLocalSettings() {
        SettingsAlien.ON_OFF_ADS = "0";
        SettingsAlien.SELECT_MAIN_ADS = "APPLOVIN-M";
        // Set again because an earlier test may have left served values in these static fields.
        SettingsAlien.MAX_OPENADS = "local-max-open";
        SettingsAlien.MAIN_ADS_BANNER = "local-main-banner";
        SplashActivity splash = launch();

        // The banner is already there without awaiting any fetch, and APPLOVIN-M as main network
        // takes its open-ad unit from MAX_OPENADS.
        assertEquals("local-max-open", AlienOpenAds.UNIT_ID);
        assertEquals("Ad local-main-banner", banner(splash));
        idleFor(6);
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void adsOffWithoutOpenAdNetworkOpensMain() {
        SettingsAlien.ON_OFF_ADS = "0";
        // A network with no open-ad unit here, so UNIT_ID keeps the null that setUp gave it.
        SettingsAlien.SELECT_MAIN_ADS = "UNITY";
        SplashActivity splash = launch();

        idleFor(6);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertNull(AlienOpenAds.UNIT_ID);
    }

    @Test
    public void adsOffWithoutConnectionOrWithWrongPackageShowOnlyTheDialog() {
        SettingsAlien.ON_OFF_ADS = "0";
        disconnect();
        SplashActivity splash = launch();
        assertEquals("Bad Connection", dialogTitle());
        RepackagedSplash repackaged = Robolectric.buildActivity(RepackagedSplash.class).setup().get();
        assertEquals(repackaged.getString(R.string.wrong_pn), dialogTitle());

        idleFor(6);
        assertNull(AlienOpenAds.UNIT_ID);
        assertNull(started(splash));
        assertNull(started(repackaged));
    }

    @Test
    public void mainActivityShowsAppName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertEquals(main.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
