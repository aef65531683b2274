package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

/**
 * Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): a loaded reward video over the whole window.
 * It plays for VIDEO_MILLIS, then answers onAdVideoComplete and onAdReward; closed before that,
 * it answers onAdVideoSkipped and no reward. Events arrive on the main looper after showAd.
 */
public class MMRewardVideoAd {
    private static final int VIDEO_MILLIS = 5000;
    private RewardVideoAdInteractionListener listener;
    private View ad;
    private boolean complete;

    MMRewardVideoAd() {
    }

    public void showAd(Activity activity) {
        ad = Placeholder.show((ViewGroup) activity.getWindow().getDecorView(), 0, Color.rgb(191, 54, 12), "激励视频",
                "关闭", () -> {
                    if (!complete) {
                        listener.onAdVideoSkipped(this);
                    }
                    listener.onAdClosed(this);
                });
        Placeholder.later(0, () -> listener.onAdShown(this));
        Placeholder.later(VIDEO_MILLIS, () -> {
            if (Placeholder.isShown(ad)) {
                complete = true;
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, new MMAdReward());
            }
        });
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        Placeholder.remove(ad);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
