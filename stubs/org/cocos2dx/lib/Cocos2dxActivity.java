package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Cocos2d-x engine's activity: it draws nothing, and its GL thread is a plain
 * looper thread that runs the events queued on it in order.
 */
public class Cocos2dxActivity extends Activity {
    private Handler glThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerThread thread = new HandlerThread("GLThread");
        thread.start();
        glThread = new Handler(thread.getLooper());
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
