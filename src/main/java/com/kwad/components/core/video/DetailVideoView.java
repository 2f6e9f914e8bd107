package com.kwad.components.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the ad's video on the reward page. */
public class DetailVideoView extends FrameLayout {
    public DetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
