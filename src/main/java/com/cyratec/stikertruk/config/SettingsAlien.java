/*
 * Holds the ad, redirect and promo settings as public static fields that other code reads and
 * assigns directly, with no locking or reset. Each use reads the field's value at that moment, so
 * the last assignment wins and values stay changed for the rest of the process, which the tests
 * rely on and guard against.
 */
package com.cyratec.stikertruk.config;

// The app's ad settings. These are the local values, used as they are when ads are off; with ads
// on ("1") SplashActivity overwrites them with the remote settings at Utils.DATA.
public class SettingsAlien {
    public static String ON_OFF_ADS = "1";
    public static String ON_OFF_DATA = "1";

    public static String STATUS_APP = "0";
    public static String LINK_REDIRECT = "";

    /**
     * Names the main ad network; Utils passes it with the matching unit IDs to AlienAds, and the
     * tests expect "APPLOVIN-M" to pick MAX_OPENADS as the open-ad unit and "UNITY" to pick none.
     */
    public static String SELECT_MAIN_ADS = "ADMOB";
    public static String SELECT_BACKUP_ADS = "APPLOVIN-M";

    public static String MAIN_ADS_BANNER = "local-main-banner";
    public static String MAIN_ADS_INTERTITIAL = "local-main-interstitial";
    public static String MAIN_ADS_REWARDS = "local-main-rewards";
    public static String MAIN_ADS_NATIVES = "local-main-natives";

    public static String BACKUP_ADS_BANNER = "local-backup-banner";
    public static String BACKUP_ADS_INTERTITIAL = "local-backup-interstitial";
    public static String BACKUP_ADS_NATIVES = "local-backup-natives";
    public static String BACKUP_ADS_REWARDS = "local-backup-rewards";

    public static String ADMOB_OPENADS = "local-admob-open";
    public static String ALIEN_OPENADS = "local-alien-open";
    public static String MAX_OPENADS = "local-max-open";

    public static String INITIALIZE_MAIN_SDK = "local-main-sdk";
    public static String INITIALIZE_SDK_BACKUP_ADS = "local-backup-sdk";
    /**
     * The served document sets this to 7 in the tests; a word in its place is expected to leave no
     * open-ad unit asked for.
     */
    public static int INTERVAL = 3;

    public static String HIGH_PAYING_KEYWORD1 = "truck";
    public static String HIGH_PAYING_KEYWORD2 = "sticker";
    public static String HIGH_PAYING_KEYWORD3 = "insurance";
    public static String HIGH_PAYING_KEYWORD4 = "loan";
    public static String HIGH_PAYING_KEYWORD5 = "cargo";

    public static String ICON_PROMO = "";
    public static String MODE_PROMO = "0";
    public static String TITLE_PROMO = "";
    public static String DESCRIPTION_PROMO = "";
    public static String INSTALL_PROMO = "";
}
