/*
 * Wraps Umeng analytics setup and session tracking behind a single lazily created instance.
 * Application_init configures UMConfigure once per application, and onResume and onPause forward
 * each activity's lifecycle to MobclickAgent, which needs both calls to measure sessions.
 */
package com.unity3d.players.umsdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.players.SdkConfig;

public class umsdk {
    private static class SingletonHolder {
        private static final umsdk INSTANCE = new umsdk();
    }

    private umsdk() {

    }

    public static final umsdk getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void Application_init(Application application) {
        Log.e("um=====", "友盟初始化");
        // The arguments are app key, channel from SdkConfig, phone device type and a null push
        // secret.
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", SdkConfig.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE,
                null);
    }

    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
