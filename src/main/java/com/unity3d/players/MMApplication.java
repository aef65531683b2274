/*
 * Starts the app's SDKs once per process, before any activity is created. onCreate first hands the
 * Application to sdkmgr for analytics setup. It then builds a MiAppInfo from SdkConfig's app id
 * and key and passes it to MiCommplatform.Init. Last, it starts MiMoNewSdk with the same app id,
 * the app_name string resource and a config with debug and staging off. The static fields are
 * written here: appInfo keeps the info object for other classes, and the init listener sets
 * miSplashEnd.
 */
package com.unity3d.players;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.unity3d.player.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MMApplication extends MultiDexApplication {
    private static final String TAG ="MMApplication";
    public static MiAppInfo appInfo;
    /**
     * Starts false and becomes true only when the init listener's onMiSplashEnd fires; nothing in
     * this class resets it.
     */
    public static boolean miSplashEnd;
    @Override
    public void onCreate() {
        super.onCreate();
        sdkmgr.getInstance().Application_onCreate(this);
        appInfo=new MiAppInfo();
        appInfo.setAppId(SdkConfig.APP_id);
        appInfo.setAppKey(SdkConfig.App_Key);
        MiCommplatform.Init(this,appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                Log.i("Demo","Init success");
            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd=true;
            }
        });
        //小米广告
        MiMoNewSdk.init(this, SdkConfig.APP_id, getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d("MMApplication","mediation config init success");
                    }
                    @Override
                    public void onFailed(int code) {
                        // The failure code is not logged or acted on, so startup continues the
                        // same way whether mediation config succeeds or fails.
                        MLog.d("MMApplication","mediation config init failed");
                    }
                });
    }
}
