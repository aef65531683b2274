package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): init makes the SDK ready; until then every load fails. */
public class MiMoNewSdk {
    private static boolean ready;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        ready = true;
        Log.i("MiMoNewSdk", "init " + appId + " " + appName + " debug=" + config.debug + " staging=" + config.staging);
        listener.onSuccess();
    }

    public static boolean isReady() {
        return ready;
    }
}
