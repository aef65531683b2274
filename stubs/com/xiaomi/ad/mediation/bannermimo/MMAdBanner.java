package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): loads one banner for the request's container. */
public class MMAdBanner {

    public MMAdBanner(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        Placeholder.load(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer()))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
