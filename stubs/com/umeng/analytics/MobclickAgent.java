package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK's session calls: it only logs them. */
public class MobclickAgent {
    public static void onPause(Context context) {
        Log.i("UMeng", "session pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.i("UMeng", "session resume " + context.getClass().getName());
    }
}
