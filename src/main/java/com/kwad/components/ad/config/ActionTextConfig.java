package com.kwad.components.ad.config;

public class ActionTextConfig {
    public static String getPrimaryCircleActionText() {
        return "加入圈子";
    }

    public static String getSecondaryCircleActionText() {
        return "查看圈子";
    }

    public static String getProductActionText() {
        return com.kwad.components.ad.strings.AdButtonText.getProductButtonText();
    }
}
