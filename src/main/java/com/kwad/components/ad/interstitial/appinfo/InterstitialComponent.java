package com.kwad.components.ad.interstitial.appinfo;

import com.kwad.components.ad.interstitial.view.InterstitialNativeView;
import com.kwad.sdk.core.response.model.AdTemplate;

/** What the interstitial's presenters share: its ad and its view. */
public class InterstitialComponent {
    public AdTemplate mAdTemplate;
    public InterstitialNativeView interstitialView;
}
