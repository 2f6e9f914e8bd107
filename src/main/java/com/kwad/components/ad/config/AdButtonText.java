package com.kwad.components.ad.config;

/**
 * Texts and images the ad network's configuration may set; until a logo is set, its placeholder shows.
 */
public class AdButtonText {
    public static String logoUrl;

    public static String getLogoUrl() {
        return logoUrl;
    }

    public static String getBuyButtonText() {
        return "立即购买";
    }
}
