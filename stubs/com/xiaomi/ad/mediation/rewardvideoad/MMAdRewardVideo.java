package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): loads one reward video. */
public class MMAdRewardVideo {

    public MMAdRewardVideo(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        Placeholder.load(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()), listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
