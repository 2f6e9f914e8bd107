package com.lemon.main;

import android.os.Handler;
import android.os.Looper;

public class LemonGlobal {
    public static void postDelayed(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}
