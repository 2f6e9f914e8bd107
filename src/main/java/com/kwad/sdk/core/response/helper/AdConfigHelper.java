package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdTemplate;

public class AdConfigHelper {
    /** Whether a secondary gesture (a swipe) counts as a click on this ad. */
    public static boolean isSecondaryClickEnabled(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.adInfo.secondaryClickEnabled;
    }
}
