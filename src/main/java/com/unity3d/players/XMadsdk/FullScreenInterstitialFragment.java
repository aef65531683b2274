/*
 * Loads a full-screen interstitial ad and shows it as soon as it arrives. requestAd stores the
 * Activity, builds a new MMAdFullScreenInterstitial through createAd and loads with a 1080x1920
 * config. The listener puts a loaded ad into the mAd LiveData and calls showAd, which shows it on
 * the stored Activity; a null ad or a load error goes into mAdError instead. getInstance returns
 * one static instance whose fields carry the Activity and the last ad between calls. getApp finds
 * the current Application by reflection on ActivityThread.
 */
package com.unity3d.players.XMadsdk;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.unity3d.player.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FullScreenInterstitialFragment extends Fragment {
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    /**
     * Created when the class loads and handed out by getInstance.
     */
    private static FullScreenInterstitialFragment fullScreenInterstitialFragment = new FullScreenInterstitialFragment();
    private static String TAG = "FullScreenInterstitialFragment";
    /**
     * Set by requestAd and read by createAd and showAd; null before the first requestAd.
     */
    private Activity activity;

    /**
     * Latest loaded ad; LiveData.setValue must run on the main thread, so the load callback has to
     * be delivered there.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();

    /**
     * Holds either the SDK's error or a locally built MMAdError(-100) for a null ad.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();


    public static FullScreenInterstitialFragment getInstance() {
        return fullScreenInterstitialFragment;
    }

    /**
     * Each call builds a new ad object around the current activity field, replacing the previous
     * one.
     */
    public void createAd(){
        Log.e(TAG,"调用createAd");
        mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(activity, "a32021f7e3a1132dc11b0d72f4a43404");
        mAdFullScreenInterstitial.onCreate();
        Log.e(TAG,"初始化createAd");
    }

    public void requestAd(Activity activity){
        // Must be stored before createAd, which builds the ad instance from this field.
        this.activity = activity;
        createAd();

        //第二步：组装广告请求参数，请求参数中必须要有Activity Context而且唯一

        MMAdConfig adConfig  = new MMAdConfig();
        adConfig.supportDeeplink = true;

        //1080X1920
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // The same Activity is stored in the field and in the config, so the ad is requested and
        // shown on one Activity.
        adConfig.setInsertActivity(this.activity);      // 设置全屏插屏广告的Activity

        // The listener field is declared below but is initialized during construction, so it is
        // set by the time any method runs.
        mAdFullScreenInterstitial.load(adConfig, mFullScreenInterstitialAdListener);

    }
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
            // A null ad counts as a failure and is recorded with code -100.
            if (fullScreenInterstitialAd == null) {
                Log.e(TAG,"失败");
                mAdError.setValue(new MMAdError(-100));
            } else {
                mAd.setValue(fullScreenInterstitialAd);
                Log.e(TAG,"成功");
                // Runs after setValue, so mAd.getValue() inside showAd returns this ad.
                showAd();
            }
        }
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            mAdError.setValue(mmAdError);
            Log.e(TAG ,"????"+mmAdError);
        }
    };


    /**
     * Relies on mAd holding a loaded ad; calling before a successful load throws a
     * NullPointerException.
     */
    public void showAd() {
        //调用show接口展示全屏插屏广告
        Log.e(TAG,"+++++++++++++++++"+activity);
        // Shows on the Activity last passed to requestAd.
        mAd.getValue().showAd(activity);

        new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                MLog.i(TAG, getResources().getString(R.string.ad_shown));
                Log.e(TAG,"onAdShown");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                MLog.i(TAG, getResources().getString(R.string.ad_click));
                Log.e(TAG,"onAdClicked");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                MLog.i(TAG, getResources().getString(R.string.ad_video_complete));
                Log.e(TAG,"onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                MLog.i(TAG, getResources().getString(R.string.ad_close));
                Log.e(TAG,"onAdClosed");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                MLog.i(TAG, getResources().getString(R.string.ad_skip));
                Log.e(TAG,"onAdVideoSkipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                MLog.i(TAG, getResources().getString(R.string.ad_show_error));
                Log.e(TAG,"onAdRenderFail");
            }
        };

    }


    /**
     * 反射获取Application
     */
    public Application getApp() {
        try {
            // currentActivityThread is static, so it is invoked with a null target; getApplication
            // is then called on the object it returns.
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
        // Reached when any reflective step throws; each listed exception is printed first.
        return null;
    }




}
