/*
 * Runs the same splash flow as SplashActivity with its own ad tag. onCreate loads the layout,
 * reads the timeout extra and calls requestAd. The listener's skip, dismiss and error callbacks
 * lead to goDummyHomePage. The canJump flag, cleared in onPause and armed in onResume, holds back
 * a skip or dismiss that fires while the screen is paused until the next resume. Unlike
 * SplashActivity, the jump happens without delay, and the back key is ignored.
 */
package com.unity3d.players.XMadsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.R;
import com.unity3d.players.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashHorActivity extends Activity {
    private static String AD_TAG_ID = "YOUR_SPLASH_HOR_AD_TAG_ID";

    private MMAdSplash mAdSplash;
    private boolean canJump = false;
    private int timeout = 1000;
    /**
     * The real lifecycle callback; it calls super first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // 1000 is used when the intent carries no "timeout" extra.
        timeout = getIntent().getIntExtra("timeout", 1000);
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);

        mAdSplash.onCreate();

        findViewById(R.id.slogan_view_group).setVisibility(View.GONE);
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
        // True only when a skip or dismiss armed the flag while paused, so the held-back jump
        // happens on return.
        if (canJump) {
            goDummyHomePage();
        }
        // Set after the check, so the first resume after creation never jumps.
        canJump = true;
    }

    /**
     * 开始请求广告
     */
    private void requestAd(){
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(findViewById(R.id.splash_container));

        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                // canJump true means the screen is in front, so it leaves now; otherwise the next
                // onResume does it.
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Toast.makeText(SplashHorActivity.this, getString(R.string.ad_load_error, mmAdError.errorMessage), Toast.LENGTH_SHORT).show();
                // Load errors leave at once, whatever canJump holds.
                goDummyHomePage();
            }

            @Override
            public void onAdShow() {
                Toast.makeText(SplashHorActivity.this, R.string.ad_loaded, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClicked() {
                Toast.makeText(SplashHorActivity.this, R.string.ad_click, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdDismissed() {
                if (canJump) {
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
        // Jumps immediately, once; finish() takes the splash off the back stack.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(SplashHorActivity.this, UnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 不允许返回
    }
}
