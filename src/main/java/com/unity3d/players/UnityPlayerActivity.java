/*
 * Hosts the UnityPlayer view and connects the game to the account and ad SDKs. onCreate requests
 * runtime permissions, starts the MiCommplatform login, creates the player and initializes the
 * banner. Lifecycle, memory, focus, configuration and input callbacks are forwarded to
 * mUnityPlayer, except that back key-down opens the platform exit flow. UnityToAndroid and BuyCash
 * take string commands and post numbered messages to a main-looper handler, which picks the ad to
 * load. adStep and adCooldown, shared by UnityToAndroid and startAdCooldown, rotate the ad type
 * and keep ads started by "ShowAD" at least 30 seconds apart.
 */
package com.unity3d.players;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.players.XMadsdk.BannerFragment;
import com.unity3d.players.XMadsdk.FullScreenInterstitialFragment;
import com.unity3d.players.XMadsdk.NativeTemplateAd;
import com.unity3d.players.XMadsdk.RewardVideoAdFragment;
import com.unity3d.players.privacy.ProtocolDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivity extends Activity {
    private static final String TAG ="UnityPlayerActivity" ;
    protected UnityPlayer mUnityPlayer;

    Activity mActivity = this;
    boolean skipMiLogin = false;
    public static MiAppInfo appInfo;
    public static boolean miSplashEnd;
    /**
     * Next ad in the rotation, read and advanced only by UnityToAndroid: 1 is interstitial, 2 is
     * native template, 3 is banner reload.
     */
    public int adStep = 1;
    /**
     * Volatile because the Timer thread clears it while UnityToAndroid reads it from whatever
     * thread calls that method.
     */
    public volatile boolean adCooldown = false;
    /**
     * Reward code from the latest BuyCash call. It is static so the static UnityGetReward can read
     * it. The initial "0" matches no reward case.
     */
    static String currentPlusCash = "0";
    /**
     * Cleared by handler messages 2 and 3; nothing in this class sets it back to true.
     */
    public static boolean isShowBanner = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Permission dialogs are asynchronous, so login and player creation below go ahead without
        // waiting for the user's answers.
        requestPermission();
        // skipMiLogin is never set to true in this class, so the Xiaomi login always runs on
        // create.
        if (skipMiLogin == false) {
            //小米SDK
            MiCommplatform.getInstance().requestPermission(this);
            MiCommplatform.getInstance().onUserAgreed(this);

            MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, MiAccountInfo arg1) {
                    // Code 0 reads the account's uid and session id, and -18006 only logs, leaving
                    // the activity open. -12, -102 and any unlisted code finish the activity.
                    switch (code) {
                        case 0:
                        {
                            arg1.getUid();
                            arg1.getSessionId();
                        }
                        break;
                        case -12:
                            Log.e("UnityPlayerActivity", "取消登录");
                            mActivity.finish();
                            break;
                        case -102:
                            Log.e("UnityPlayerActivity", "登陆失败");
                            mActivity.finish();
                            break;
                        case -18006:
                            Log.e("UnityPlayerActivity", "登录操作正在进行中");
                            break;
                        default:
                            Log.e("UnityPlayerActivity", "登录失败");
                            mActivity.finish();
                            break;
                    }
                }
            });
        }


        // The "unity" extra goes through the overridable hook, which returns it unchanged here,
        // and is written back to the intent before UnityPlayer is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this);

        setContentView(mUnityPlayer);

        mUnityPlayer.requestFocus();

        // Only sets up the banner; loading happens later, when handler message 1 arrives.
        BannerFragment.getInstance().initBanner(mActivity);

    }

    /**
     * Storage is requested only on API 23 or newer, together with READ_PHONE_STATE under request
     * code 100. Location and phone state are then each checked and requested separately under code
     * 1. Any exception is printed and swallowed, so onCreate always continues.
     */
    private void requestPermission() {
        try {
            Log.e("quanxian","1");
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
            Log.e("quanxian","2");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e("quanxian","3");
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("quanxian","4");
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    }, 100);                }
            }
            int  accessFineLocation=ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            Log.e("quanxian","5+"+accessFineLocation);
            if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1);
            }
            int  accessphonestate=ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            Log.e("quanxian","5+"+accessphonestate);
            if (accessphonestate != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }



    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }


    /**
     * Super runs first, then the player pauses, then sdkmgr passes the activity to umsdk; onResume
     * follows the same order.
     */
    protected void onPause() {
        Log.e(TAG,"onPause");
        super.onPause();
        mUnityPlayer.pause();
        sdkmgr.getInstance().onPause(this);

    }


    protected void onResume() {
        Log.e(TAG,"onResume");
        super.onResume();
        mUnityPlayer.resume();
        sdkmgr.getInstance().onResume(this);
    }

    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    /**
     * Only TRIM_MEMORY_RUNNING_CRITICAL is passed to the player as low memory; other levels reach
     * the superclass alone.
     */
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        if (i == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Only ACTION_MULTIPLE events are injected here. Ordinary down and up events take the normal
     * path to onKeyDown and onKeyUp, which inject them.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Back key-down starts the platform exit flow and returns false without reaching the player;
     * every other key-down is injected. The process is killed only when the exit callback reports
     * 10001, and any other result leaves the game running.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                    @Override
                    public void onExit(int resultCode) {
                        if (resultCode == 10001) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
                return false;
        }
            return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {

        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {

        return mUnityPlayer.injectEvent(event);
    }

    //消息处理
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    Log.e("kkkkkk", "未知消息:" + msg);
                    break;
                case 0:
                    break;
                case 1:
                    BannerFragment.getInstance().loadAd(mActivity);
                    break;
                case 2:
                    isShowBanner = false;
                    FullScreenInterstitialFragment.getInstance().requestAd(mActivity);
                    break;
                case 3:
                    isShowBanner = false;
                    NativeTemplateAd.getNativeTemplateAdInstance().loadNativeTemplateAd(mActivity);
                    break;
                case 4:
                    RewardVideoAdFragment.getInstance().requestAd(mActivity);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //获取安卓与unity的消息
    public void UnityToAndroid(String arg) throws InterruptedException {
        // Commands must match exactly and case-sensitively. Unknown strings do nothing, and a null
        // argument throws NullPointerException. "Privacy" and "ShowProtoTableScreen" only log.
        if (arg.equals("Privacy")) {
            Log.e(TAG,"Privacy");
        } else if (arg.equals("ShowProtoTableScreen")) {
            Log.e(TAG,"ShowProtoTableScreen");
        } else if (arg.equals("ShowAD")) {
            Log.e(TAG,"ShowAD" + adCooldown);
            // While adCooldown is true, "ShowAD" calls are dropped rather than queued, and adStep
            // does not advance.
            if (!adCooldown) {
                Log.e(TAG, "原生下，倒计时为零，允许触发广告");
                // adStep cycles 1, 2, 3, then back to 1: first an interstitial (message 2), then a
                // native template (message 3), then a banner reload (message 1). Each step starts
                // the 30-second cooldown, so one "ShowAD" call triggers at most one ad.
                if (adStep <= 3) {
                    // Example: with adStep 1 and no cooldown, a call posts message 2, sets adStep
                    // to 2 and arms the timer. A call 10 seconds later is dropped. A call at 31
                    // seconds posts message 3.
                    if (adStep == 1) {
                        handler.sendEmptyMessage(2);
                        adStep = adStep + 1;
                        startAdCooldown();
                        Log.e(TAG,"插屏");

                    } else if (adStep == 2) {
                        handler.sendEmptyMessage(3);
                        adStep = adStep + 1;
                        startAdCooldown();
                        Log.e(TAG,"原生插屏");

                    } else if (adStep == 3) {
                        Log.e(TAG,"调用bannar的loadAddy");
                        // The banner is destroyed right away, before the main looper handles
                        // message 1 and loads a new one.
                        BannerFragment.getInstance().destroyBanner(mActivity);
                        handler.sendEmptyMessage(1);
                        adStep = 1;
                        startAdCooldown();

                    } else if (adStep > 3) {
                        Log.e(TAG,"ShowNewTaleScreen" + adStep);
                        adStep = 1;
                    }
                }
            } else {
                if (adCooldown) {
                    Log.e(TAG,"原生下，倒计时不为零，不允许触发广告");
                }
            }
        } else if (arg.equals("Exit")) {
            Log.e(TAG,"Exit");
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int resultCode) {
                    if (resultCode == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
    }

    // 广告冷却时间
    public void startAdCooldown() {
        Log.e(TAG,"进入startAdCooldown");
        // This only arms the timer when adCooldown is false, so repeated calls never stack timers
        // or extend the cooldown. The TimerTask clears the flag on a timer thread, not the UI
        // thread.
        if (!adCooldown) {
            Log.e(TAG,"发现倒计时为零，开始倒计时，设定为30秒");
            adCooldown = true;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    adCooldown = false;
                    timer.cancel();
                }
            }, 30000);
        } else {
            if (adCooldown) {
                Log.e(TAG,"发现倒计时不为零");
            }
        }
    }

    /**
     * Shows a ProtocolDialog that cannot be dismissed by touching outside it. Agreeing starts
     * another UnityPlayerActivity two seconds later through a Handler on the thread that calls
     * agree(). Cancelling finishes this activity.
     */
    public void Privacy() {
        ProtocolDialog dialog = new ProtocolDialog(mActivity);
        dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
            @Override
            public void agree() {
                Handler handler = new  Handler();
                Runnable runnable = new  Runnable() {

                    public void run() {
                        Intent intent = new Intent(mActivity, UnityPlayerActivity.class);
                        mActivity.startActivity(intent);
                    }
                };
                //提交一个Runnable的对象到消息队列，并指定它在2秒钟后开始执行
                handler.postDelayed(runnable, 2000);
            }

            @Override
            public void cancel() {
                mActivity.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The code is stored before message 4 is posted, so UnityGetReward reads this call's value. A
     * second BuyCash before the reward arrives overwrites it.
     */
    public void BuyCash(String msg) {
        currentPlusCash=msg;
        Log.e(TAG,"BuyCash: "+msg);
        handler.sendEmptyMessage(4);
    }
    /**
     * "1" sends Reward and "2" sends Reward_1 to the GameController object, and any other code
     * sends nothing. A null code throws, because a String switch calls hashCode on it.
     */
    public static void UnityGetReward() {
        switch (currentPlusCash){
            case "1":
                UnityPlayer.UnitySendMessage("GameController", "Reward", "");
                break;
            case  "2":
                UnityPlayer.UnitySendMessage("GameController", "Reward_1", "");
                break;
        }
    }
}
