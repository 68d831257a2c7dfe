/*
 * Builds the engine's activity, then publishes the activity and one TopOn built from it through
 * static fields, which static code such as Jsni reads.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It creates the TopOn ads at start and keeps both where the game's calls
 * and Jsni reach them.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity app;
    public static TopOn topOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before TopOn is built, so anything TopOn's constructor sends through Jsni
        // already finds the activity.
        app = this;
        topOn = new TopOn(this);
    }
}
