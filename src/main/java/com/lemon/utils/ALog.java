package com.lemon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class ALog {
    private static final String TAG = "LemonSDK";
    private static boolean mDebug;

    /** Debug follows the host app's debuggable flag. */
    public static void init(Context context) {
        mDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return mDebug;
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
