package com.kwad.sdk.ui.kwai;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ViewUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The gravity of a view in a FrameLayout, or none elsewhere. */
    public static int getLayoutGravity(View view) {
        return view.getLayoutParams() instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity : FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
    }

    public static void setLayoutGravity(View view, int gravity) {
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
            view.requestLayout();
        }
    }
}
