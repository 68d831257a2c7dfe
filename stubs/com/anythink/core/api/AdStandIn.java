package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Part of the stand-in for the TopOn (AnyThink) ad SDK: what its placements share, and the
 * full-screen ads, which fill on every load and show a ready ad once.
 */
public abstract class AdStandIn {
    private final String placementId;
    private boolean ready;

    protected AdStandIn(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void loaded();

    /** Plays the ad through, from its start to its close. */
    protected abstract void played(ATAdInfo info);

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        post("load", placementId, () -> {
            ready = true;
            loaded();
        });
    }

    /** Shows the ready ad once; with none ready it does nothing. */
    public void show(Activity activity) {
        // The activity is ignored and nothing reaches the screen here, whereas the SDK opens its
        // full-screen ad over the given activity.
        if (ready) {
            ready = false;
            ATAdInfo info = new ATAdInfo(placementId);
            post("show", placementId, () -> played(info));
        }
    }

    /** Logs the request and delivers its callbacks later on the main thread, as the SDK does. */
    public static void post(String request, String placementId, Runnable callbacks) {
        Log.i("ATSDK", request + " " + placementId);
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    /** A placeholder ad: the word "Ad" on one solid colour; a tap on it runs onClick. */
    public static View placeholder(Context context, int colour, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setOnClickListener(onClick);
        return view;
    }
}
