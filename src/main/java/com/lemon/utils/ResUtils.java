package com.lemon.utils;

import android.content.Context;

/**
 * Resources by name, from the application that LemonApi.init or ServiceProvider.init hands over.
 */
public class ResUtils {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** nameAndType is "name|type", for example "ksad_app_icon|id". */
    public static int getResourceId(String nameAndType) {
        String[] parts = nameAndType.split("\\|");
        return mContext.getResources().getIdentifier(parts[0], parts[1], mContext.getPackageName());
    }

    public static int getDimensionPixelSize(String dimenName) {
        return mContext.getResources().getDimensionPixelSize(getResourceId(dimenName + "|dimen"));
    }
}
