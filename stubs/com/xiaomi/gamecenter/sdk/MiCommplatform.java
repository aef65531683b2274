package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK (a sign-in service, not rebuilt). Init answers on the
 * main looper; login and exit show plain dialogs whose buttons give the SDK's result codes.
 */
public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_CANCEL = -12;
    private static final int LOGIN_FAILED = -102;
    private static final int LOGIN_EXECUTING = -18006;
    private static final int EXIT = 10001;
    private static final int EXIT_CANCEL = 10000;

    private static MiCommplatform instance = new MiCommplatform();
    private boolean userAgreed;
    private boolean loginOpen;

    /** Each Init is a new start of the SDK, with no consent and no login yet. */
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform();
        Log.i(TAG, "Init " + appInfo.getAppId());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.finishInitProcess(Collections.singletonList("mi"), 0);
            listener.onMiSplashEnd();
        });
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i(TAG, "onUserAgreed");
    }

    /** Before the user agreed a login fails; while one is open another answers "in progress". */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed) {
            listener.finishLoginProcess(LOGIN_FAILED, null);
            return;
        }
        if (loginOpen) {
            listener.finishLoginProcess(LOGIN_EXECUTING, null);
            return;
        }
        loginOpen = true;
        new AlertDialog.Builder(activity).setTitle("小米账号登录").setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    loginOpen = false;
                    listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo(
                            String.valueOf(System.currentTimeMillis()), UUID.randomUUID().toString()));
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    loginOpen = false;
                    listener.finishLoginProcess(LOGIN_CANCEL, null);
                })
                .show();
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏？").setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCEL))
                .show();
    }
}
