package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): a loaded template ad; its close button answers onAdDismissed. */
public class MMTemplateAd {
    private final ViewGroup container;
    private View ad;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        listener.onAdLoaded();
        ad = Placeholder.show(container, 320, Color.rgb(0, 105, 92), "模板广告", "关闭", listener::onAdDismissed);
        listener.onAdShow();
    }

    public void destroy() {
        Placeholder.remove(ad);
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
