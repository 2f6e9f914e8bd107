package com.kwad.components.core.widget;

import android.graphics.Color;

/**
 * The look the ad's widgets take, and their limits.
 */
public class WidgetConstants {
    public static final int DESCRIPTION_LIMIT = 30;

    public int textColor = Color.parseColor("#FE3666");
}
