package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

import java.util.Map;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: the splash, a green placeholder put behind what the
 * container already holds, sized by the local extra, and dismissed when its countdown ends.
 */
public class ATSplashAd {
    private static final long COUNTDOWN_MILLIS = 5000;
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;
    private boolean destroyed;

    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener,
                      int fetchAdTimeout) {
        // Here context, requestInfo and fetchAdTimeout are ignored, so a load never times out; the
        // SDK instead gives up on a load after fetchAdTimeout milliseconds.
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        AdStandIn.post("load", placementId, () -> {
            if (!destroyed) {
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (ready && !destroyed) {
            ready = false;
            ATAdInfo info = new ATAdInfo(placementId);
            container.addView(AdStandIn.placeholder(activity, 0xFF2E7D32, view -> listener.onAdClick(info)), 0,
                    new ViewGroup.LayoutParams((Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
            AdStandIn.post("show", placementId, () -> listener.onAdShow(info));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!destroyed) {
                    listener.onAdDismiss(info);
                }
            }, COUNTDOWN_MILLIS);
        }
    }

    public void onDestory() {
        destroyed = true;
    }

    /** The stand-in has no default config to check or fetch. */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
        Log.i("ATSDK", "check default config " + placementId);
    }
}
