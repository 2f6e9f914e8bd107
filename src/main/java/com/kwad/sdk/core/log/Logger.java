package com.kwad.sdk.core.log;

import android.util.Log;

public class Logger {
    public static void printStackTraceOnly(Throwable t) {
        Log.w("KSAdSDK", Log.getStackTraceString(t));
    }
}
