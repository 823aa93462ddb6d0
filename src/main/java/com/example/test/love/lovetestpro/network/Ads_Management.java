/*
 * Static helpers that check connectivity and place AdMob banner views.
 */
package com.example.test.love.lovetestpro.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.example.test.love.lovetestpro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Ads_Management {

    public final static String TAG = "Ads_Management";

    /* Network Connection Information */
    public static boolean isConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting returns false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /* Display Ads By AdMob */
    public static void loadgooglenativeAdsFragment(Activity activity, LinearLayout linearLayout, AdSize adSize) {
        // Each call creates a new banner AdView sized by adSize, with the unit id from string
        // resources, and appends it to linearLayout before the request is sent; it shows nothing
        // until the load succeeds, and repeated calls stack banners.
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(activity.getResources().getString(R.string.google_banner_ads_id));
        linearLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
