package com.kwad.components.ad.reward;

import android.content.Context;

import com.kwad.sdk.core.report.ReportItem;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The reward page, as its cards reach it; the page hands it in.
 */
public abstract class RewardPresenter {
    /** The user must stay longer to earn the reward. */
    public boolean needStayForReward;
    public AdTemplate mAdTemplate;

    public abstract void reportAndHandleClick(Context context, int itemType, int clickType, int sceneType, boolean fromTouch, ReportItem reportItem);

    public abstract void handleClick(Context context, int itemType, int clickType);

    public abstract void onAdClick(Context context, int itemType, int clickType);

    public abstract void onEndCardAction();
}
