/*
 * Stores strings in the private shared preferences file "ads_pref". AdsTest saves and reads the
 * chosen ad type through this class, and clears the same file by name.
 */
package com.example.test.love.lovetestpro.network;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceADS {

    private SharedPreferences prefs;

    public PrefrenceADS(Context context) {
        prefs = context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
    }

    public void save_STRING(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String get_STRING(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
