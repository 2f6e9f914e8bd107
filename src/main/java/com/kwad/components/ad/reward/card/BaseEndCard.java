package com.kwad.components.ad.reward.card;

import android.view.ViewGroup;

/**
 * A card or dialog that the reward page shows at the end. Its root may be named its content view,
 * and the orientation sets its layout mode.
 */
public class BaseEndCard extends BaseCard {
    @Override
    public ViewGroup getRootView() {
        return getContentView();
    }

    public ViewGroup getContentView() {
        return null;
    }

    @Override
    protected void onScreenChanged(boolean isVertical) {
        applyLayoutMode(isVertical);
    }

    protected void applyLayoutMode(boolean isVertical) {
    }
}
