package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

/** Stand-in for the TopOn (AnyThink) ad SDK: the banner, a blue placeholder in this view. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** Every load fills, and the new ad replaces the last one and is shown. */
    public void loadAd() {
        // The SDK refreshes a shown banner on its placement's interval; this stub never does, so
        // onBannerAutoRefreshed and onBannerAutoRefreshFail are never called.
        AdStandIn.post("load", placementId, () -> {
            ATAdInfo info = new ATAdInfo(placementId);
            listener.onBannerLoaded();
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), 0xFF1565C0, view -> listener.onBannerClicked(info)));
            listener.onBannerShow(info);
        });
    }
}
