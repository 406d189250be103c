/*
 * Stores and reads int values by key in the private shared-preferences file "PREF"; apply() writes
 * to disk in the background but updates memory at once, so a getPreference right after sees the
 * new value.
 */
package com.pribezo.love.livewallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static void putPreference(Context c,String key,int val){
        SharedPreferences.Editor pref=c.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
        pref.putInt(key,val);
        pref.apply();
    }

    public static int getPreference(Context c, String key, int def){
        SharedPreferences pref= c.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        return pref.getInt(key,def);
    }
}
