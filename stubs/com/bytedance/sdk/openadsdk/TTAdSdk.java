package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): its permission request only logs.
 */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static class TTAdManager {
        public void requestPermissionIfNecessary(Context context) {
            Log.i("TTAdSdk", "requestPermissionIfNecessary " + context.getClass().getSimpleName());
        }
    }
}
