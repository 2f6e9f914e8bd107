package com.kwad.components.ad.strings;

public class AdButtonText {
    public static String getInstalledButtonText() {
        return "立即打开";
    }

    public static String getDownloadButtonText() {
        return "立即下载";
    }

    public static String getProductButtonText() {
        return "去购买";
    }
}
