package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.Placeholder;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): a loaded banner; its close button answers onAdDismissed. */
public class MMBannerAd {
    private final ViewGroup container;
    private View ad;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        ad = Placeholder.show(container, 60, Color.rgb(46, 125, 50), "横幅广告", "关闭", listener::onAdDismissed);
        listener.onAdShow();
    }

    public void destroy() {
        Placeholder.remove(ad);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
