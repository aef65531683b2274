/*
 * Loads a rewarded video ad, shows it as soon as it arrives, and tells the Unity side when the
 * reward is granted. A single MMAdRewardVideo is built as a field from the Application that getApp
 * finds by reflection. requestAd stores the Activity, calls onCreate through createAd and loads
 * with a 1080x1920 config carrying the reward count, name and user id. The load listener stores
 * the ad in mAd and mLastAd and calls showAd, which shows the ad on the stored Activity and
 * attaches an interaction listener whose onAdReward calls UnityPlayerActivity.UnityGetReward.
 * onDestroy releases the last loaded ad.
 */
package com.unity3d.players.XMadsdk;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.unity3d.players.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RewardVideoAdFragment extends Fragment {
    private MMAdRewardVideo mAdRewardVideo;
    /**
     * Building this instance at class load also runs the field initializers, including the getApp
     * reflection for mAdVideo.
     */
    private static final RewardVideoAdFragment rewardVideoAdFragment = new RewardVideoAdFragment();
    private static final String TAG = "视频";
    private Activity activity;
    private Boolean isHor = false;
    /**
     * Kept so onDestroy can release the last ad that loaded.
     */
    private MMRewardVideoAd mLastAd = null;
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();

    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Field initializers run in declaration order during construction, so getApp runs here; if
     * reflection fails the SDK receives null.
     */
    private final MMAdRewardVideo mAdVideo = new MMAdRewardVideo(getApp(), "815e2de3ebadf808b9211012566cc39d");

    public static RewardVideoAdFragment getInstance() {
        return rewardVideoAdFragment;
    }
    /**
     * Calls onCreate on the same mAdVideo on every requestAd, unlike the interstitial, which
     * builds a new object each time.
     */
    public void createAd(){
        Log.e(TAG,"调用createAd");
        mAdVideo.onCreate();
        Log.e(TAG,"初始化createAd");
    }
    public void requestAd(Activity activity){
        // Stored before loading because showAd, reached from the load callback, shows on this
        // Activity.
        this.activity = activity;
        createAd();
        Log.e(TAG,"调用requestAd");
                /*第二步：组装广告请求参数
                请求时需传入Activity上下文并且唯一，请勿传入多个Activity上下文
                */
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight =  1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        adConfig.rewardCount = 5;    //激励视频奖励数量
        adConfig.rewardName = "金币";    //激励视频奖励Name
        adConfig.userId = "test1234";   //自定义用户ID
        adConfig.setRewardVideoActivity(activity);

                /*第四步：发起广告请求并设置监听回调
                 */

        mAdVideo.load(adConfig, mRewardVideoAdListener);
    }
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            // A null ad is recorded as code -100 and nothing is shown.
            if (rewardVideoAd != null) {
                Log.e(TAG, "成功");
                mAd.setValue(rewardVideoAd);
                // Both fields are set before showAd, which reads mAd.
                mLastAd = rewardVideoAd;
                showAd();
            } else {
                Log.e(TAG, "失败");
                mAdError.setValue(new MMAdError(-100));
            }
        }
        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {

            mAdError.setValue(mmAdError);
            Log.e(TAG ,"onRewardVideoAdLoadError" + mmAdError);
        }
    };


     public void showAd()  {
        // Assumes a loaded ad in mAd; calling before a successful load throws a
        // NullPointerException.
        mAd.getValue().showAd(activity);

        // The interaction listener is attached after the show call on the same ad.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd0) {

                Log.e(TAG, "onAdShwn被触发");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

                Log.e(TAG, "onAdClicked被触发");
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG, "onAdError被触发");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                Log.e(TAG, "onAdVideoComplete被触发");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {

                isHor = false;
                Log.e(TAG, "onAdClosed被触发");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd0, MMAdReward rewardAmount) {


                Log.e(TAG, "onAdReward被触发");
                // Grants the reward on the Unity side; this is the only callback here with an
                // effect beyond logging or the isHor flag.
                UnityPlayerActivity.UnityGetReward();
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd0) {

                Log.e(TAG, "onAdVideoSkipped被触发");
            }
        });

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Guards the case where no ad ever loaded.
        if (mLastAd != null) {
            mLastAd.destroy();
        }
    }



    /**
     * Looks up the static ActivityThread.currentActivityThread, then its getApplication; every
     * listed exception is printed and null is returned.
     */
    public Application getApp() {
        Log.e(TAG,"反射");
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method method1 = atClass.getMethod("currentActivityThread");
            Object atObj = method1.invoke(null);
            Method method2 = atClass.getMethod("getApplication");
            return (Application)method2.invoke(atObj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
