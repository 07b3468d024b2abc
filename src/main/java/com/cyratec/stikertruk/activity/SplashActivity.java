/*
 * Splash screen that decides, from static flags in SettingsAlien, whether to download ad settings
 * before moving on to MainActivity. With ON_OFF_ADS set to "1" it checks Utils.APPID against the
 * package name and the network, then loadUrlData fetches JSON from Utils.DATA and copies its
 * fields into SettingsAlien. Only after those writes does it set up ads and request the open ad.
 * In the other branch ads start at once with whatever values SettingsAlien already holds. Every
 * path that leaves the screen normally goes through openMain, which waits five seconds and then
 * replaces this screen with MainActivity.
 */
package com.cyratec.stikertruk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.aliendroid.alienads.AlienOpenAds;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyratec.stikertruk.R;
import com.cyratec.stikertruk.config.SettingsAlien;
import com.cyratec.stikertruk.config.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs before either flag is read, so it runs on every creation of this screen whatever
        // the settings.
        Utils.CheckMrKim(SplashActivity.this);

        // In this mode ads are started only from loadUrlData's success listener, after the
        // downloaded values have been stored.
        if (SettingsAlien.ON_OFF_ADS.equals("1")) {
            if ("com.cyratec.stikertruk".equals(Utils.APPID)) {
                if (checkConnectivity() == true) {
                    loadUrlData();
                } else {
                    nointernetp();
                }
            } else  {
                // Shows a dialog that cannot be dismissed without a button; nothing else is
                // started in this case.
                WrongPN();
            }
        } else {
            // With ON_OFF_DATA set to "1", a wrong package or a missing connection shows only its
            // dialog, and no ads are set up.
            if (SettingsAlien.ON_OFF_DATA.equals("1")) {
                if ("com.cyratec.stikertruk".equals(Utils.APPID)) {
                    if (!checkConnectivity()) {
                        nointernetp();
                        return;
                    }
                } else  {
                    WrongPN();
                    return;
                }
            }
            // No download happens in this branch, so ads are set up from the values SettingsAlien
            // held at start.
            Utils.CheckInitializeAds(SplashActivity.this);
            openAds();
            Utils.ShowBannerNatives(SplashActivity.this, findViewById(R.id.layAds));
        }
    }

    //Method get Data from URL
    private void loadUrlData() {
        // Volley delivers both listeners on the main thread, so they can touch views and start
        // activities directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Utils.DATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // getJSONArray throws JSONException when "Ads" is absent or not an
                            // array, which lands in the catch below and falls back to openMain.
                            JSONArray jsonArray = jsonResponse.getJSONArray("Ads");
                            // Each element writes the same static fields, so when the array has
                            // several elements the values of the last one remain.
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                /* APP STATUS */
                                SettingsAlien.STATUS_APP = jsonObject.getString("status_app");
                                SettingsAlien.LINK_REDIRECT = jsonObject.getString("link_redirect");

                                /* ALIEN ADS SETTINGS */
                                SettingsAlien.SELECT_MAIN_ADS = jsonObject.getString("select_main_ads");
                                SettingsAlien.SELECT_BACKUP_ADS = jsonObject.getString("select_backup_ads");

                                /* MAIN ADS ID */
                                SettingsAlien.MAIN_ADS_BANNER = jsonObject.getString("main_ads_banner");
                                SettingsAlien.MAIN_ADS_INTERTITIAL = jsonObject.getString("main_ads_intertitial");
                                SettingsAlien.MAIN_ADS_REWARDS = jsonObject.getString("main_ads_rewards");
                                SettingsAlien.MAIN_ADS_NATIVES = jsonObject.getString("main_ads_natives");

                                /* BACKUP ADS ID */
                                SettingsAlien.BACKUP_ADS_BANNER = jsonObject.getString("backup_ads_banner");
                                SettingsAlien.BACKUP_ADS_INTERTITIAL = jsonObject.getString("backup_ads_intertitial");
                                SettingsAlien.BACKUP_ADS_NATIVES = jsonObject.getString("backup_ads_natives");
                                SettingsAlien.BACKUP_ADS_REWARDS = jsonObject.getString("backup_ads_rewards");

                                /* ADS OPEN ADS ID */
                                SettingsAlien.ADMOB_OPENADS = jsonObject.getString("open_ads_admob");
                                SettingsAlien.ALIEN_OPENADS = jsonObject.getString("open_ads_alien");
                                SettingsAlien.MAX_OPENADS = jsonObject.getString("open_ads_max");

                                /* ALIEN ADS EXTRA */
                                SettingsAlien.INITIALIZE_MAIN_SDK = jsonObject.getString("initialize_sdk");
                                SettingsAlien.INITIALIZE_SDK_BACKUP_ADS = jsonObject.getString("initialize_sdk_backup_ads");
                                // getInt also accepts a numeric string such as "3". A value that
                                // cannot be read as an int throws JSONException.
                                SettingsAlien.INTERVAL = jsonObject.getInt("interval_intertitial");

                                /* HIGH PAYING KEYWORD */
                                SettingsAlien.HIGH_PAYING_KEYWORD1 = jsonObject.getString("high_paying_keyword_1");
                                SettingsAlien.HIGH_PAYING_KEYWORD2 = jsonObject.getString("high_paying_keyword_2");
                                SettingsAlien.HIGH_PAYING_KEYWORD3 = jsonObject.getString("high_paying_keyword_3");
                                SettingsAlien.HIGH_PAYING_KEYWORD4 = jsonObject.getString("high_paying_keyword_4");
                                SettingsAlien.HIGH_PAYING_KEYWORD5 = jsonObject.getString("high_paying_keyword_5");

                                SettingsAlien.ICON_PROMO = jsonObject.getString("icon_promo");
                                SettingsAlien.MODE_PROMO = jsonObject.getString("mode_promo");
                                SettingsAlien.TITLE_PROMO = jsonObject.getString("title_promo");
                                // This key is spelled "description-promo", with a hyphen, and must
                                // appear exactly that way in the JSON.
                                SettingsAlien.DESCRIPTION_PROMO = jsonObject.getString("description-promo");
                                SettingsAlien.INSTALL_PROMO = jsonObject.getString("install_promo");

                                // Reached only once every key of this element has been read. A
                                // missing key throws before this point and leaves the fields
                                // already written in place.
                                Utils.CheckInitializeAds(SplashActivity.this);
                                openAds();
                                Utils.ShowBannerNatives(SplashActivity.this, findViewById(R.id.layAds));
                            }
                        }catch (JSONException e){
                            // With malformed or incomplete JSON the app still reaches MainActivity
                            // after the five-second wait, but without an open ad.
                            openMain();
                            Utils.ShowBannerNatives(SplashActivity.this, findViewById(R.id.layAds));
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures take the same fallback as bad JSON and also show a
                // toast with the error text.
                openMain();
                Utils.ShowBannerNatives(SplashActivity.this, findViewById(R.id.layAds));
                Toast.makeText(SplashActivity.this, "Error"+error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Creates a new queue on each call. In ads mode this method runs once per onCreate.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    //Checks for an active, available network connection
    private boolean checkConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and the first test
        // guards against that before the other calls.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    //Method Open Main
    public void openMain(){
        // Counts 5000 ms in ticks of 1000 ms. onTick does nothing, so the only effect is onFinish,
        // about five seconds after start.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash screen from the back stack, so Back in MainActivity
                // does not return here.
                finish();
            }
        }.start();
    }

    //open ads
    private void openAds() {
        // SELECT_MAIN_ADS picks the open-ad ID. "ADMOB" uses ADMOB_OPENADS and "APPLOVIN-M" uses
        // MAX_OPENADS. Any other value skips the open ad and calls openMain directly. In the two
        // ad branches, moving on depends on the library calling onShowAdComplete.
        if (SettingsAlien.SELECT_MAIN_ADS.equals("ADMOB")) {
            AlienOpenAds.LoadOpenAds(SettingsAlien.ADMOB_OPENADS, true, SettingsAlien.SELECT_MAIN_ADS);
            AlienOpenAds.AppOpenAdManager.showAdIfAvailable(SplashActivity.this, new AlienOpenAds.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                    openMain();
                }
            });
        } else if (SettingsAlien.SELECT_MAIN_ADS.equals("APPLOVIN-M")) {
            AlienOpenAds.LoadOpenAds(SettingsAlien.MAX_OPENADS, true, SettingsAlien.SELECT_MAIN_ADS);
            AlienOpenAds.AppOpenAdManager.showAdIfAvailable(SplashActivity.this, new AlienOpenAds.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                    openMain();
                }
            });
        } else {
            openMain();
        }
    }

    //Method no internet
    private void nointernetp(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
        // Being non-cancelable, the dialog ignores Back and touches outside it, so the user must
        // pick one of its two buttons.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.drawable.baseline_network_check_24);
        alertDialogBuilder.setTitle("Bad Connection");
        alertDialogBuilder.setMessage("No internet access, please activate the internet to use the app!");
        alertDialogBuilder.setInverseBackgroundForced(true);
        alertDialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing first and then starting MainActivity still works, because the new
                // activity starts from this activity's context before it is destroyed.
                finish();
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("Reload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This button only finishes the activity and starts nothing else.
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void WrongPN(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
        // This dialog is also non-cancelable, and its only button finishes the activity without
        // starting MainActivity.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.drawable.baseline_warning_24);
        alertDialogBuilder.setTitle(getString(R.string.wrong_pn));
        alertDialogBuilder.setMessage(getString(R.string.wrong_pn_description));
        alertDialogBuilder.setInverseBackgroundForced(true);
        alertDialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
