package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.Placeholder;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): a loaded interstitial, shown over the whole window until its close button. */
public class MMFullScreenInterstitialAd {

    MMFullScreenInterstitialAd() {
    }

    public void showAd(Activity activity) {
        Placeholder.show((ViewGroup) activity.getWindow().getDecorView(), 0, Color.rgb(106, 27, 154), "插屏广告",
                "关闭", () -> { });
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }
}
