/*
 * Static pass-throughs that forward each ad show and click unchanged to ReYun's Tracking class,
 * with its ad source id, placement id and fill value.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

/**
 * Hands each ad impression and click to the ReYun tracking SDK.
 */
public class ReYunTracking {
    public static void setAdShow(String adsourceId, String placementId, String fill) {
        Tracking.setAdShow(adsourceId, placementId, fill);
    }

    public static void setAdClick(String adsourceId, String placementId) {
        Tracking.setAdClick(adsourceId, placementId);
    }
}
