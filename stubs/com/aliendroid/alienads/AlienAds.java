// Stand-in for the ad library's set-up and banners (com.aliendroid.alienads), which front ad
// services that can't be had here. Starting a network reaches no network; a banner is a placeholder.
package com.aliendroid.alienads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlienAds {
    public static void initialize(Activity activity, String network, String sdkId) {
    }

    // Adds a solid bar with "Ad" and the unit ID to the layout; the backup pair is not needed here.
    public static void showBanner(Activity activity, RelativeLayout layout, String network, String unitId,
                                  String backupNetwork, String backupUnitId) {
        TextView banner = new TextView(activity);
        banner.setText("Ad " + unitId);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(21, 101, 192));
        layout.addView(banner);
    }
}
