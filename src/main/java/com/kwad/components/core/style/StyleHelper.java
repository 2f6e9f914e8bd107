package com.kwad.components.core.style;

import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.core.widget.WidgetConstants;

public class StyleHelper {
    /** Gives the style's text colour to the group's text children. */
    public static void apply(WidgetConstants style, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                ((TextView) group.getChildAt(i)).setTextColor(style.textColor);
            }
        }
    }
}
