package com.anythink.core.c;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an internal class of the mediation SDK's core (its name is obfuscated there): the
 * placement-strategy refresh that Banner asks for. It only logs the request.
 */
public class e {
    private static e sInstance;

    public static synchronized e a(Context context) {
        if (sInstance == null) {
            sInstance = new e();
        }
        return sInstance;
    }

    public void a(String placementId) {
        Log.i("ATSDK", "placement strategy " + placementId);
    }
}
