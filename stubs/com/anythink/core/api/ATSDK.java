package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK, which reaches no ad network: every request fills
 * with a plain placeholder ad. It logs what it is asked under the tag ATSDK.
 */
public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId + " " + appKey);
    }

    /**
     * Only logged here; in the SDK this switches its debug logging on or off.
     */
    public static void setNetworkLogDebug(boolean debug) {
        Log.i("ATSDK", "network log debug " + debug);
    }
}
