package com.kwad.sdk.utils;

import android.content.Context;

public class OrientationUtil {
    public static boolean isPortrait(Context context) {
        return ScreenUtils.isPortrait(context);
    }
}
