package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the ad server sends for one ad, in plain fields.
 */
public class AdInfo {
    /** An app download ad; any other ad opens a page. */
    public boolean isAppAd;
    public String appName;
    public String appPackageName;
    public String appIconUrl;
    public String appDescription;
    /** The app's score out of 5; negative when it has none. */
    public float appScore = -1;
    public String appDownloadCountDesc;
    public List<String> appTags = new ArrayList<>();
    public String installTips;

    public String adTitle;
    public String adDescription;
    public String adIconUrl;
    public String adSourceName;
    public String actionText;
    /** The card shows the ad's title rather than its source's name. */
    public boolean useAdTitle;
    /** 1: separate rounded buttons; 2: the two buttons joined. */
    public int cardButtonStyle = 1;
    public long rewardTimeMillis;
    public boolean secondaryClickEnabled;

    public String circleIconUrl;
    public String circleTitle;
    public boolean primaryCircleAction;

    public String brandName;
    /** Set only for a product ad. */
    public AdProductInfo adProductInfo;

    public boolean liveOrigin;
    public int liveStyle;
    public String liveFollowerName;
    public List<String> liveFollowerAvatars = new ArrayList<>();

    public AdvertiserInfo advertiserInfo = new AdvertiserInfo();

    public static class AdvertiserInfo {
        public String adAuthorText;
        public String portraitUrl;
    }
}
