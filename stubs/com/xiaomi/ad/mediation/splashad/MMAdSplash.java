package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

/**
 * Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): a splash ad, shown in the splash container
 * as soon as it loads; a load slower than the request's time-out fails. Its skip button answers
 * onAdSkip; left alone, it is dismissed after SHOW_MILLIS.
 */
public class MMAdSplash {
    private static final int SHOW_MILLIS = 3000;

    public MMAdSplash(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        if (config.splashAdTimeOut < Placeholder.LOAD_MILLIS) {
            Placeholder.later(config.splashAdTimeOut, () -> listener.onError(new MMAdError(MMAdError.LOAD_TIMEOUT)));
            return;
        }
        Placeholder.load(() -> {
            View ad = Placeholder.show(config.getSplashContainer(), 0, Color.rgb(21, 101, 192), "开屏广告", "跳过",
                    listener::onAdSkip);
            listener.onAdShow();
            Placeholder.later(SHOW_MILLIS, () -> {
                if (Placeholder.isShown(ad)) {
                    Placeholder.remove(ad);
                    listener.onAdDismissed();
                }
            });
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
