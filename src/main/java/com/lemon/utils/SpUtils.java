package com.lemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences; PreferencesUtils reads and writes the same file.
 */
public class SpUtils {
    final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("lemon_sdk", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
