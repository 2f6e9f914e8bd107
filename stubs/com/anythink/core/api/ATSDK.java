package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad mediation SDK's entry point (not rebuilt here): it only logs the app's
 * settings.
 */
public class ATSDK {
    static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checking " + context.getPackageName());
    }

    public static void setChannel(String channel) {
        Log.i(TAG, "channel " + channel);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init app " + appId);
    }
}
