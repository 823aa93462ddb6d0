/*
 * Keeps one Facebook and one Google interstitial in static fields and chains loads between them
 * according to AdData.extraparameter. loadfb and loadgoogle each create and load a new ad when a
 * network is connected, and their close and failure callbacks start the next load, so after a
 * first call loading continues as ads are dismissed or fail. ShowADS is called separately and only
 * shows an ad that is already loaded; in mode 0 it uses the preference under Constant.type_ads to
 * alternate networks. All state is static, so every caller shares the same two ads.
 */
package com.example.test.love.lovetestpro.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.example.test.love.lovetestpro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClassnewOne {

    private static final String TAG = "AdsClassnewOne";

    /**
     * Shared by every caller and replaced on each loadfb, so a loaded but unshown earlier ad is no
     * longer reachable from here.
     */
    public static InterstitialAd fbFullscreen;
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public static Context activity;
    public static boolean isgoogleloaded = false;

    /**
     * Returns a value from 0 to range-1 using a new Random each call; range must be positive, or
     * nextInt throws IllegalArgumentException.
     */
    public static int getRandomNumber(int range) {
        Random rand = new Random();
        return rand.nextInt(range);
    }


    /**
     * Does nothing offline, so no callback fires and the reload chain stops until loadfb or
     * loadgoogle is called again. Otherwise it builds a new ad into fbFullscreen, and results
     * arrive only through the listener.
     */
    public static void loadfb(final Context activity) {
        if (isNetworkAvailable(activity)) {

            List<String> testDevices = new ArrayList<>();
            testDevices.add(activity.getResources().getString(R.string.fbaddtestdevice));
            AdSettings.addTestDevices(testDevices);
            fbFullscreen = new InterstitialAd(activity, activity.getResources().getString(R.string.faceboook_fullscreen_ads_id));
            fbFullscreen.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    Log.e(TAG, "onInterstitialDisplayed: ");


                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAG, "onInterstitialDismissed: ");


                    // After a Facebook ad closes, modes 0 and 1 load Google next and mode 2
                    // reloads Facebook; any other value loads nothing.
                    if (AdData.extraparameter == 0) {
                        loadgoogle(activity);
                    } else if (AdData.extraparameter == 1) {
                        loadgoogle(activity);
                    } else if (AdData.extraparameter == 2) {
                        loadfb(activity);
                    }

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "onError facebook fullscreen: " + adError.getErrorMessage());


                    // On a Facebook failure, mode 0 also stores ADS_GOOGLE so that ShowADS tries
                    // Google first next time, mode 2 falls back to Google, and mode 1 stops
                    // without a retry.
                    if (AdData.extraparameter == 0) {
                        new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                        loadgoogle(activity);
                    } else if (AdData.extraparameter == 2) {

                        loadgoogle(activity);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    Log.e(TAG, "Facebook onAdLoaded: ");


                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(TAG, "onAdClicked: ");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e(TAG, "onLoggingImpression: ");

                }
            });
            fbFullscreen.loadAd();


        }
    }

    /**
     * Offline it does nothing; otherwise it replaces mInterstitialAd with a new ad using the
     * Google unit id from string resources and a default request.
     */
    public static void loadgoogle(final Context activity) {

        if (isNetworkAvailable(activity)) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.google_fullscreen_ads_id));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    Log.e(TAG, "google onAdLoaded: ");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();


                    // After a Google ad closes, modes 0 and 2 load Facebook and mode 1 reloads
                    // Google. Traced with the Facebook branch above, mode 0 alternates networks,
                    // mode 1 keeps to Google and mode 2 keeps to Facebook after the first close.
                    if (AdData.extraparameter == 0) {
                        loadfb(activity);
                    } else if (AdData.extraparameter == 1) {
                        loadgoogle(activity);
                    } else if (AdData.extraparameter == 2) {
                        loadfb(activity);
                    }

                    Log.e(TAG, "onAdClosed: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();


                    Log.e(TAG, "onAdImpression: ");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();


                    Log.e(TAG, "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);


                    Log.e(TAG, "onAdFailedToLoad: ");


                    // On a Google failure, modes 0 and 1 load Facebook, with mode 0 also storing
                    // ADS_FB, and mode 2 has no retry; the error code i is not examined. In mode 0
                    // each network's failure starts the other's load, so failures on both keep
                    // triggering loads while online.
                    if (AdData.extraparameter == 0) {
                        new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_FB);
                        loadfb(activity);
                    } else if (AdData.extraparameter == 1) {
                        loadfb(activity);
                    }

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();


                    Log.e(TAG, "onAdLeftApplication: ");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                    Log.e(TAG, "onAdOpened: ");
                }
            });

        }

    }


    /**
     * Acts only when the draw is 0; with Priority 3 that is about one call in three. Mode 0 flips
     * the saved type before showing, even if no ad is ready, and takes no saved type as
     * ADS_GOOGLE. A saved value other than ADS_FB or ADS_GOOGLE shows nothing.
     */
    public static void ShowADS(Activity activity) {


        // Offline calls do nothing, and nothing here starts a load; an ad shows only if loadfb or
        // loadgoogle has already loaded one.
        if (isNetworkAvailable(activity)) {
            int number = getRandomNumber(Constant.Priority);

            Log.e(TAG, "ShowADS: " + number);
            if (number == 0) {
                if (AdData.extraparameter == 0) {

                    // Example: with facebook saved, google is stored, then Facebook is shown if
                    // loaded, otherwise Google if loaded; the next mode-0 call that draws 0 takes
                    // the other branch.
                    if (new PrefrenceADS(activity).get_STRING(Constant.type_ads, Constant.ADS_GOOGLE).equals(Constant.ADS_FB)) {

                        new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                        if (fbFullscreen != null && fbFullscreen.isAdLoaded()) {
                            fbFullscreen.show();
                        } else {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }

                    } else if (new PrefrenceADS(activity).get_STRING(Constant.type_ads, Constant.ADS_GOOGLE).equals(Constant.ADS_GOOGLE)) {

                        new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_FB);
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            if (fbFullscreen != null && fbFullscreen.isAdLoaded()) {
                                fbFullscreen.show();
                            }
                        }


                    }


                } else if (AdData.extraparameter == 1) {
                    // In modes 1 and 2 at most one ad shows. Mode 1 tries google first; mode 2
                    // tries facebook first, and the other network only when the first has none.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else if (fbFullscreen != null && fbFullscreen.isAdLoaded()) {
                        fbFullscreen.show();
                    }
                } else if (AdData.extraparameter == 2) {
                    Log.e(TAG, "AdsClassnewOne: 2");
                    if (fbFullscreen != null && fbFullscreen.isAdLoaded()) {
                        fbFullscreen.show();
                    } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }


                }


            }

        }
    }


    //checking network is available or not
    public static boolean isNetworkAvailable(Context context) {
        // Counts a network only when it is fully connected, unlike Constant.isOnline, which also
        // accepts one still connecting.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
