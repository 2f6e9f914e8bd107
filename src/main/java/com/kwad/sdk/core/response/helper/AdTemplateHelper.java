package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdTemplateHelper {
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        return adTemplate == null ? null : adTemplate.adInfo;
    }

    public static String getIconUrl(AdTemplate adTemplate) {
        return AdInfoHelper.getAdIconUrl(getAdInfo(adTemplate));
    }
}
