/*
 * Reads and writes int values in the private shared preferences file "pref". putInt saves with
 * apply, which updates the in-memory copy at once and writes to disk in the background.
 */
package com.example.test.love.lovetestpro.network;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferenc {

    private SharedPreferences prefs;

    public Preferenc(Context context) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
