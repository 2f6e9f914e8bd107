package com.anythink.core.api;

/** Stand-in for the mediation SDK's description of a shown ad. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getAdNetworkType() {
        return "standin:" + placementId;
    }
}
