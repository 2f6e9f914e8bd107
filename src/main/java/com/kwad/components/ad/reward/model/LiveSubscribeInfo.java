package com.kwad.components.ad.reward.model;

import android.text.TextUtils;

import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

/** The live-subscribe card's view of an ad: the author, the offer and who already follows. */
public class LiveSubscribeInfo {
    private AdTemplate template;
    private AdInfo adInfo;

    public static LiveSubscribeInfo fromTemplate(AdTemplate adTemplate) {
        LiveSubscribeInfo info = new LiveSubscribeInfo();
        info.template = adTemplate;
        info.adInfo = adTemplate.adInfo;
        return info;
    }

    public CharSequence getTitle() {
        return adInfo.advertiserInfo.adAuthorText;
    }

    public CharSequence getDesc() {
        return AdInfoHelper.getAdDescription(adInfo);
    }

    public CharSequence getFollowText() {
        return AdInfoHelper.getActionBarText(adInfo);
    }

    public String getAvatarUrl() {
        return adInfo.advertiserInfo.portraitUrl;
    }

    public AdTemplate getTemplate() {
        return template;
    }

    public boolean hasFollowers() {
        return !TextUtils.isEmpty(adInfo.liveFollowerName) || !adInfo.liveFollowerAvatars.isEmpty();
    }

    public String getFollowerName() {
        return adInfo.liveFollowerName;
    }

    public List<String> getFollowerAvatars() {
        return adInfo.liveFollowerAvatars;
    }
}
