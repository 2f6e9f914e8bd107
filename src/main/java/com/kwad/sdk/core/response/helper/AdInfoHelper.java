package com.kwad.sdk.core.response.helper;

import android.text.TextUtils;

import com.kwad.components.ad.interstitial.kwai.KwaiAdChecker;
import com.kwad.components.ad.strings.AdButtonText;
import com.kwad.sdk.core.download.DownloadHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.KwaiContextService;
import com.kwad.sdk.utils.AppUtils;

/**
 * Reads one ad's fields, with the rules for which text a kind of ad gets.
 */
public class AdInfoHelper {
    public static boolean isAppAd(AdInfo adInfo) {
        return adInfo.isAppAd;
    }

    public static boolean isDownloadAd(AdInfo adInfo) {
        return isAppAd(adInfo);
    }

    public static String getAppName(AdInfo adInfo) {
        return adInfo.appName;
    }

    public static String getAppIconUrl(AdInfo adInfo) {
        return adInfo.appIconUrl;
    }

    /** The app's description, cut to limit characters with "..." when longer. */
    public static CharSequence getAppDescription(AdInfo adInfo, int limit) {
        String desc = adInfo.appDescription;
        if (desc != null && desc.length() > limit) {
            return desc.substring(0, limit) + "...";
        }
        return desc;
    }

    /** Stands in for an app that has no description of its own. */
    public static CharSequence getDefaultAppDescription(AdInfo adInfo) {
        return getAdDescription(adInfo);
    }

    public static boolean isAppInstalled(AdInfo adInfo) {
        return AppUtils.isAppInstalled(ServiceProvider.get(KwaiContextService.class).getContext(),
                DownloadHelper.getPackageName(adInfo));
    }

    public static float getAppScore(AdInfo adInfo) {
        return adInfo.appScore;
    }

    public static String getDownloadCountText(AdInfo adInfo) {
        return adInfo.appDownloadCountDesc;
    }

    public static AdProductInfo getProductInfo(AdInfo adInfo) {
        return adInfo.adProductInfo;
    }

    public static boolean useAdTitle(AdInfo adInfo) {
        return adInfo.useAdTitle;
    }

    public static String getAdIconUrl(AdInfo adInfo) {
        return adInfo.adIconUrl;
    }

    public static String getAdTitle(AdInfo adInfo) {
        return adInfo.adTitle;
    }

    public static String getTitle(AdInfo adInfo) {
        return getAdTitle(adInfo);
    }

    public static CharSequence getActionBarTitle(AdInfo adInfo) {
        return getAdTitle(adInfo);
    }

    public static String getAdDescription(AdInfo adInfo) {
        return adInfo.adDescription;
    }

    public static String getDescription(AdInfo adInfo) {
        return getAdDescription(adInfo);
    }

    public static String getAdSourceName(AdInfo adInfo) {
        return adInfo.adSourceName;
    }

    /**
     * The ad's own action text; without one, an app ad offers to open or download the app, a
     * product ad to buy, and any other ad to see more.
     */
    public static String getActionBarText(AdInfo adInfo) {
        if (!TextUtils.isEmpty(adInfo.actionText)) {
            return adInfo.actionText;
        }
        if (isAppAd(adInfo)) {
            return isAppInstalled(adInfo) ? AdButtonText.getInstalledButtonText() : AdButtonText.getDownloadButtonText();
        }
        return KwaiAdChecker.isProductAd(adInfo) ? AdButtonText.getProductButtonText() : "查看详情";
    }

    public static CharSequence getActionText(AdInfo adInfo) {
        return getActionBarText(adInfo);
    }

    public static boolean useCircleIcon(AdInfo adInfo) {
        return !TextUtils.isEmpty(adInfo.circleIconUrl);
    }

    public static String getCircleIconUrl(AdInfo adInfo) {
        return adInfo.circleIconUrl;
    }

    public static CharSequence getCircleTitle(AdInfo adInfo) {
        return adInfo.circleTitle;
    }

    public static boolean isPrimaryCircleAction(AdInfo adInfo) {
        return adInfo.primaryCircleAction;
    }

    public static long getRewardTime(AdInfo adInfo) {
        return adInfo.rewardTimeMillis;
    }

    public static String getBrandName(AdInfo adInfo) {
        return adInfo.brandName;
    }

    /** The detail link names the brand, so it shows only for an ad that has one. */
    public static boolean shouldShowDetail(AdTemplate adTemplate) {
        return !TextUtils.isEmpty(getBrandName(AdTemplateHelper.getAdInfo(adTemplate)));
    }

    public static boolean isLiveOrigin(AdInfo adInfo) {
        return adInfo.liveOrigin;
    }

    public static int getLiveStyle(AdInfo adInfo) {
        return adInfo.liveStyle;
    }
}
