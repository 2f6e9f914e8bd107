package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

/** Stand-in for the ad network's reporting to its ad server (not rebuilt): each report is logged. */
public class AdReportManager {
    static final String TAG = "AdReport";

    public static void reportInstallClick(AdTemplate adTemplate, int type) {
        Log.i(TAG, "install click " + type + " " + adTemplate);
    }

    public static void reportAction(AdTemplate adTemplate, int actionType) {
        Log.i(TAG, "action " + actionType + " " + adTemplate);
    }

    public static void reportActionWithParams(AdTemplate adTemplate, int actionType, ReportAction.ClientParams params, String extra) {
        Log.i(TAG, "action " + actionType + " scene " + params.sceneType + " " + adTemplate);
    }
}
