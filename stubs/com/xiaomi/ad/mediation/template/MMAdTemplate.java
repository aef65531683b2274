package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): loads one template ad for the request's container; isLoading is set from load on. */
public class MMAdTemplate {
    public boolean isLoading;

    public MMAdTemplate(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        isLoading = true;
        Placeholder.load(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer()))),
                error -> {
                    isLoading = false;
                    listener.onTemplateAdLoadError(error);
                });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
