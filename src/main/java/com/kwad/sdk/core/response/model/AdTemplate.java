package com.kwad.sdk.core.response.model;

/**
 * One ad as the ad server sends it; whoever shows the ad fills it in.
 */
public class AdTemplate {
    public AdInfo adInfo = new AdInfo();
}
