package com.kwad.sdk.core.video.videoview;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds the ad's video player. */
public class AdVideoView extends FrameLayout {
    public AdVideoView(Context context) {
        super(context);
    }
}
