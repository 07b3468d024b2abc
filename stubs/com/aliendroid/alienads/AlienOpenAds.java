// Stand-in for the ad library's open ads (com.aliendroid.alienads), which fronts ad services that
// can't be had here. It reaches no network and has no ad to show.
package com.aliendroid.alienads;

import android.app.Activity;

public class AlienOpenAds {
    // The open-ad unit last asked for, so that a run can tell which unit was chosen.
    public static String UNIT_ID;

    public static void LoadOpenAds(String unitId, boolean show, String network) {
        UNIT_ID = unitId;
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public static class AppOpenAdManager {
        // No ad to show: the open-ad step is done at once.
        public static void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
            listener.onShowAdComplete();
        }
    }
}
