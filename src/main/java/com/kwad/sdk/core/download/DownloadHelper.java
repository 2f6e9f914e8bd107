package com.kwad.sdk.core.download;

import com.kwad.sdk.core.response.model.AdInfo;

public class DownloadHelper {
    public static String getPackageName(AdInfo adInfo) {
        return adInfo.appPackageName;
    }
}
