package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
