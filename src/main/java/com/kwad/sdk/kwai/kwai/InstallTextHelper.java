package com.kwad.sdk.kwai.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

public class InstallTextHelper {
    /** The ad's own install tips, or "" to use the default text. */
    public static String getInstallTips(AdInfo adInfo) {
        return adInfo.installTips == null ? "" : adInfo.installTips;
    }

    public static CharSequence getInstallText() {
        return "立即安装";
    }

    public static CharSequence getCancelText() {
        return "取消";
    }
}
