package com.kwad.sdk.core.report;

/** Stand-in for a report to the ad server; only its client parameters are used. */
public class ReportAction {
    public static class ClientParams {
        public int sceneType;
    }
}
