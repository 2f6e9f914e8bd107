package com.bytedance.sdk.openadsdk.api;

import android.util.Log;

/** Stand-in for an ad network SDK's class whose name is obfuscated there; it only logs the call. */
public class a {
    public static void a() {
        Log.i("openadsdk", "api ready");
    }
}
