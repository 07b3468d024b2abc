package com.cyratec.stikertruk.config;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.aliendroid.alienads.AlienAds;

public class Utils {
    // The package name that the app runs under, set by CheckMrKim.
    public static String APPID = "";
    // The URL of the remote ad settings: the setting that points the app at its settings server.
    public static String DATA = "http://localhost:8080/settings.json";

    public static void CheckMrKim(Activity activity) {
        APPID = activity.getPackageName();
    }

    /**
     * Both the main and the backup network are started, each with its own SDK setting.
     */
    public static void CheckInitializeAds(Activity activity) {
        AlienAds.initialize(activity, SettingsAlien.SELECT_MAIN_ADS, SettingsAlien.INITIALIZE_MAIN_SDK);
        AlienAds.initialize(activity, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.INITIALIZE_SDK_BACKUP_ADS);
    }

    public static void ShowBannerNatives(Activity activity, RelativeLayout layAds) {
        // The backup pair is passed along with the main network and unit.
        AlienAds.showBanner(activity, layAds, SettingsAlien.SELECT_MAIN_ADS, SettingsAlien.MAIN_ADS_BANNER,
                SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.BACKUP_ADS_BANNER);
    }
}
