package com.anythink.core.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: the ad that was shown. Its one ad source is the
 * stand-in itself, which has no price.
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

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "";
    }

    public String getCurrency() {
        return "";
    }
}
