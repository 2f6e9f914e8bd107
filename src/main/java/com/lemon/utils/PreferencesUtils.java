package com.lemon.utils;

import android.content.Context;

public class PreferencesUtils {
    public static long getLong(Context context, String key, long def) {
        return SpUtils.getInstance(context).sp.getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        SpUtils.getInstance(context).sp.edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return SpUtils.getInstance(context).sp.getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        SpUtils.getInstance(context).sp.edit().putInt(key, value).apply();
    }
}
