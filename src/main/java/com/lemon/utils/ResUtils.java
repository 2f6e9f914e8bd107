package com.lemon.utils;

import android.content.Context;

/**
 * Resources by name, from the application that LemonApi.init hands over.
 */
public class ResUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** nameAndType is "name|type", for example "ksad_app_icon|id". */
    public static int getResourceId(String nameAndType) {
        String[] parts = nameAndType.split("\\|");
        return sContext.getResources().getIdentifier(parts[0], parts[1], sContext.getPackageName());
    }

    public static int getDimensionPixelSize(String dimenName) {
        return sContext.getResources().getDimensionPixelSize(getResourceId(dimenName + "|dimen"));
    }
}
