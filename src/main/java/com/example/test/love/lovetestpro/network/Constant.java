/*
 * Holds shared ad and rating constants as mutable statics, plus a connectivity check and a rate-us
 * dialog. type_ads, ADS_GOOGLE and ADS_FB are the preference key and values AdsClassnewOne uses to
 * alternate interstitial networks.
 */
package com.example.test.love.lovetestpro.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.activity.BaseActivity;

public class Constant {

    /**
     * Range of ShowADS's random draw, which shows ads only on 0; it must stay positive, and 5, for
     * example, would allow about one call in five.
     */
    public static int Priority = 3;
    public static String type_ads = "type_ads";
    public static String ADS_GOOGLE = "google";
    public static String ADS_FB = "facebook";

    public static String isRated = "isRated";
    public static String isRated1 = "isRated1";
    public static int showrateflag = 1;
    public static SharedPreferences prefs;

    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Also true while a connection is still being set up, so it can pass where
        // isNetworkAvailable would not.
        return (ni != null && ni.isConnectedOrConnecting());
    }


    /**
     * Builds and shows a new dialog on each call. The five-star button opens the store through
     * BaseActivity.toGoolePlay, stores 1 under isRated and closes; the no-thanks button only
     * closes and leaves isRated as it was.
     */
    public static void showRateUsDailog(final Activity context) {

        final Preferenc preferenc = new Preferenc(context);


        final Dialog dialog=
                new Dialog(context,R.style.ThemeWithCorners);
        // The content view must be set before the findViewById calls, which would otherwise find
        // nothing.
        dialog.setContentView(R.layout.rateapp_dialog);
        LinearLayout lnMain=dialog.findViewById(R.id.main);
        TextView txtTitle=dialog.findViewById(R.id.txtTitle);
        TextView txtDescription=dialog.findViewById(R.id.txtDescription);
        RatingBar ratingBar =dialog.findViewById(R.id.ratingbar);
        Button btn5StareRate =dialog.findViewById(R.id.btn5StareRate);
        Button btnNoThanks =dialog.findViewById(R.id.btnNoThanks);
        ratingBar.setNumStars(5);
        btn5StareRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BaseActivity.toGoolePlay(context);
                preferenc.putInt(Constant.isRated, 1);
                dialog.dismiss();
            }
        });
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
