package com.anythink.core.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: the ad that was shown. Its one ad source is the
 * stand-in itself.
 */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getAdsourceId() {
        return "stand-in";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
