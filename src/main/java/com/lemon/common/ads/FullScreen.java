package com.lemon.common.ads;

import android.content.Context;

/**
 * The full-screen ad is the ad SDK's interstitial ad on its own placement.
 */
public class FullScreen extends Interstitial {
    public FullScreen(Context context, String placementId) {
        super(context, placementId);
    }
}
