package com.kwad.components.ad.interstitial.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

public class KwaiAdChecker {
    /** A product ad carries the product it sells. */
    public static boolean isProductAd(AdInfo adInfo) {
        return adInfo.adProductInfo != null;
    }
}
