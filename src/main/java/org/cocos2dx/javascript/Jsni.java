/*
 * Turns an event name into a cc.game.emit script and queues it on the GL thread through
 * AppActivity.app, so it can be called only after the activity's onCreate has set that field.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends events from Java to the game's JavaScript, which hears them on cc.game. Scripts may only
 * run on the engine's GL thread.
 */
public class Jsni {
    public static void java2JsEvent(final String event) {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The name is pasted unescaped between double quotes, so it must not hold a quote
                // or a backslash.
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit(\"" + event + "\")");
            }
        });
    }
}
