package com.kwad.components.ad.reward.model;

import com.kwad.components.ad.reward.card.CardPayload;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

/** The playable card's view of an app ad. */
public class RewardCardInfo {
    private AdTemplate adTemplate;
    private AdInfo adInfo;
    private boolean tagsEnabled;

    public static RewardCardInfo create(CardPayload payload, boolean tagsEnabled) {
        RewardCardInfo info = new RewardCardInfo();
        info.adTemplate = payload.getAdTemplate();
        info.adInfo = info.adTemplate.adInfo;
        info.tagsEnabled = tagsEnabled;
        return info;
    }

    public int getButtonStyle() {
        return adInfo.cardButtonStyle;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    public CharSequence getTitle() {
        return AdInfoHelper.getAppName(adInfo);
    }

    public CharSequence getDesc() {
        return AdInfoHelper.getAppDescription(adInfo, Integer.MAX_VALUE);
    }

    /** Tags hide when the card turns them off or the app has none. */
    public boolean shouldHideTags() {
        return !tagsEnabled || adInfo.appTags.isEmpty();
    }

    public List<String> getTags() {
        return adInfo.appTags;
    }

    public CharSequence getConvertData() {
        return AdInfoHelper.getActionText(adInfo);
    }

    public String getIconUrl() {
        return AdInfoHelper.getAppIconUrl(adInfo);
    }
}
