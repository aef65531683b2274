/*
 * Shows a splash ad through MMAdSplash and then opens UnityPlayerActivity. The lifecycle onCreate
 * sets the layout, reads the timeout from the starting intent and calls requestAd. The listener
 * that requestAd registers decides when to leave. The canJump flag is shared by onPause, onResume
 * and the skip and dismiss callbacks. A callback that fires while the screen is paused only sets
 * the flag, and the next onResume performs the jump. Every exit goes through goDummyHomePage,
 * which waits 2000 ms before starting the game activity and finishing.
 */
package com.unity3d.players.XMadsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.R;
import com.unity3d.players.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {

    private static String AD_TAG_ID = "YOUR_SPLASH_AD_TAG_ID";
    private static final String TAG = "SplashActivity";


    private MMAdSplash mAdSplash;
    /**
     * False until the first onResume or an ad callback sets it. onPause clears it so that skip and
     * dismiss callbacks don't leave while the screen is in the background.
     */
    private boolean canJump = false;
    private int timeout = 1000;
    private static final SplashActivity splashActivity = new SplashActivity();
    /**
     * Always returns the one object built when the class first loads. It is a different object
     * from any instance the system creates to run onCreate(Bundle).
     */
    public static SplashActivity getInstance(){
        return splashActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
    }

    /**
     * The splash flow; the lifecycle onCreate(Bundle) runs it after super.onCreate.
     */
    public void onCreate() {
        Log.e(TAG,"调用onCreate");
        setContentView(R.layout.activity_splash);
        // Falls back to 1000 when the starting intent has no "timeout" int extra. requestAd hands
        // the value to the SDK as splashAdTimeOut.
        timeout = getIntent().getIntExtra("timeout", 1000);
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        mAdSplash.onCreate();
        findViewById(R.id.slogan_view_group).setVisibility(View.GONE);
        Log.e(TAG,"进入requestAd");
        requestAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is true here only if a skip or dismiss armed it while paused. For example, the
        // user opens the ad's page, the ad is dismissed meanwhile, and the jump happens on return.
        if (canJump) {
            goDummyHomePage();
        }
        // This is set after the check, so the first onResume after creation only arms the flag.
        canJump = true;
    }

    /**
     * 开始请求广告
     */
    private void requestAd(){
        Log.e(TAG,"调用requestAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = timeout; // 超时时间
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(findViewById(R.id.splash_container));

        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                // With the screen in front (canJump true), a skip leaves at once; otherwise it
                // only arms the flag for onResume.
                if (canJump) {
                    Log.e(TAG,"onAdSkip下，进入goDummyHomePage");
                    goDummyHomePage();
                } else {
                    canJump = true;
                    Log.e(TAG,"onAdSkip下，canJump = true;");
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                // The SDK's error message is formatted into ad_load_error. Errors jump whatever
                // canJump holds.
                Toast.makeText(SplashActivity.this, getString(R.string.ad_load_error, mmAdError.errorMessage), Toast.LENGTH_SHORT).show();
                Log.e(TAG,"onError下，进入goDummyHomePage");
                goDummyHomePage();
            }

            @Override
            public void onAdShow() {
                Toast.makeText(SplashActivity.this, R.string.ad_loaded, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClicked() {
                Toast.makeText(SplashActivity.this, R.string.ad_click, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdDismissed() {
                if (canJump) {
                    Log.e(TAG,"onAdDismissed下，进入goDummyHomePage");
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }
        });
    }

    /**
     * 进入主页面
     */
    private void goDummyHomePage(){
        Log.e(TAG,"调用goDummyHomePage");
        Handler delayHandler = new Handler();
        // The jump happens 2000 ms later; when two callbacks arrive close together, only the
        // first posted jump starts UnityPlayerActivity.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // 将要跳转的界面
                Intent intent = new Intent(SplashActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);

    }


}
