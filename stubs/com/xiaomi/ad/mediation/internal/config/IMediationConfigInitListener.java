package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): the answer of MiMoNewSdk.init. */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
