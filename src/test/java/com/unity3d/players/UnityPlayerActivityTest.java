/*
 * Exercises the game activity against the engine view and SDK classes, which report each call they
 * get as a log line, so most checks read Host.logs by tag. startAndLogIn runs setup and then
 * presses the positive button of the newest alert, the login dialog. unityMessages keeps only the
 * UnitySendMessage lines, which is how rewards are observed.
 */
package com.unity3d.players;

import static com.unity3d.players.Host.answerAlert;
import static com.unity3d.players.Host.idleFor;
import static com.unity3d.players.Host.logs;
import static com.unity3d.players.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.players.XMadsdk.BannerFragment;
import com.unity3d.players.XMadsdk.NativeTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * JUnit creates a new instance per test, so each test gets its own controller. The lifecycle
     * test reuses it to pause, stop and destroy the same activity.
     */
    private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);

    /** Starts the game screen and logs in. */
    private UnityPlayerActivity startAndLogIn() {
        UnityPlayerActivity game = controller.setup().get();
        // answerAlert idles for 0 ms after the click, so work posted by the click runs before the
        // test continues.
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        return game;
    }

    private static List<String> unityMessages() {
        return logs("Unity").stream().filter(msg -> msg.startsWith("UnitySendMessage")).collect(Collectors.toList());
    }

    private static View decor(UnityPlayerActivity game) {
        return game.getWindow().getDecorView();
    }

    @Test
    public void startRequestsPermissionsLogsInAndShowsUnityWithBannerOverlay() {
        UnityPlayerActivity game = startAndLogIn();

        assertFalse(game.isFinishing());
        // Only the most recent permission request is inspected.
        assertTrue(Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        // The engine view must be the first child of the content frame, with the ad containers
        // added alongside it.
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertNotNull(game.findViewById(R.id.ad_container));
        assertNotNull(game.findViewById(R.id.BANNER_id));
    }

    @Test
    public void loginCancelClosesTheGame() {
        UnityPlayerActivity game = controller.setup().get();
        answerAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleAndInputReachUnityAndAnalytics() {
        UnityPlayerActivity game = startAndLogIn();
        // Clearing the logs after start-up makes the list indexes below count from this point.
        ShadowLog.clear();
        controller.pause().resume();
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        game.onConfigurationChanged(new Configuration());
        game.onWindowFocusChanged(true);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));

        // Three memory calls yield only two lowMemory lines, so exactly one of the two trim levels
        // is forwarded to the engine.
        assertEquals(Arrays.asList("pause", "resume", "lowMemory", "lowMemory"), logs("Unity").subList(0, 4));
        assertTrue(logs("Unity").get(4).startsWith("configurationChanged"));
        assertEquals("windowFocusChanged true", logs("Unity").get(5));
        // The key, touch and generic motion events are each injected once.
        assertEquals(3, logs("Unity").stream().filter(msg -> msg.startsWith("injectEvent")).count());
        // The session-end line also carries a duration in ms, which is why only its start is
        // compared.
        assertTrue(logs("MobclickAgent").get(0).startsWith("session end UnityPlayerActivity"));
        assertEquals("session start UnityPlayerActivity", logs("MobclickAgent").get(1));

        controller.pause().stop().destroy();
        assertTrue(logs("Unity").contains("destroy"));
    }

    @Test
    public void exitDialogEndsTheProcessOnlyOnExit() throws InterruptedException {
        UnityPlayerActivity game = startAndLogIn();
        // Back returns false and opens the exit alert. Answering it negatively must leave the
        // process running.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        answerAlert(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        game.UnityToAndroid("Exit");
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        // ShadowProcess records killProcess calls, so the positive answer is seen without actually
        // ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void showAdCyclesInterstitialTemplateAndBannerWithCooldown() throws InterruptedException {
        UnityPlayerActivity game = startAndLogIn();
        game.UnityToAndroid("Privacy");
        game.UnityToAndroid("ShowProtoTableScreen");
        // The Privacy and ShowProtoTableScreen messages must leave the ad cycle at its first step.
        assertEquals(1, game.adStep);

        game.UnityToAndroid("ShowAD");
        idleFor(1000);
        View interstitial = withText(decor(game), "插屏广告");
        assertNotNull(interstitial);
        assertTrue(game.adCooldown);

        // This call comes while adCooldown is still set. After it, adStep is 2 and no template
        // cover exists, so the call made during cooldown showed no template.
        game.UnityToAndroid("ShowAD");
        idleFor(1000);
        assertEquals(2, game.adStep);
        assertNull(game.findViewById(R.id.BJmb));
        withText((View) interstitial.getParent(), "关闭").performClick();

        // Resetting adCooldown directly skips the wait, so the next ShowAD runs the template step.
        game.adCooldown = false;
        game.UnityToAndroid("ShowAD");
        idleFor(1000);
        ImageView cover = game.findViewById(R.id.BJmb);
        assertEquals(0.5f, cover.getAlpha(), 0f);
        assertTrue(cover.isClickable());
        ViewGroup template = game.findViewById(R.id.template_container);
        withText(template, "关闭").performClick();
        assertEquals(0f, cover.getAlpha(), 0f);
        assertFalse(cover.isClickable());

        game.adCooldown = false;
        game.UnityToAndroid("ShowAD");
        idleFor(1000);
        assertNotNull(withText(game.findViewById(R.id.BANNER_id), "横幅广告"));
        // The cycle runs interstitial, template, banner, and after the banner adStep is back at 1.
        assertEquals(1, game.adStep);
    }

    @Test
    public void bannerAndNativeLoadsReplaceTheirOverlayInsteadOfStackingIt() {
        UnityPlayerActivity game = startAndLogIn();
        ViewGroup decor = (ViewGroup) decor(game);
        // The decor's child count is taken after login, so only overlays added by the ad calls
        // below change it.
        int overlays = decor.getChildCount();
        BannerFragment.getInstance().loadAd(game);
        BannerFragment.getInstance().loadAd(game);
        NativeTemplateAd.getNativeTemplateAdInstance().initAd(game);
        NativeTemplateAd.getNativeTemplateAdInstance().loadNativeTemplateAd(game);
        NativeTemplateAd.getNativeTemplateAdInstance().loadNativeTemplateAd(game);
        idleFor(1000);
        // Two banner loads, one init and two native loads add exactly one decor child, the
        // template overlay at index overlays. So a repeated load replaces its overlay instead of
        // adding another.
        assertEquals(overlays + 1, decor.getChildCount());
        View template = decor.getChildAt(overlays);
        assertEquals(0.5f, template.findViewById(R.id.BJmb).getAlpha(), 0f);
        assertNotNull(withText(template.findViewById(R.id.template_container), "模板广告"));
    }

    @Test
    public void rewardVideoWatchedThroughRewardsOnlyOneAndTwo() {
        UnityPlayerActivity game = startAndLogIn();
        // Each amount opens a video, waits 5000 ms so it plays through, then closes it.
        for (String cash : Arrays.asList("1", "2", "3")) {
            game.BuyCash(cash);
            idleFor(1000);
            View video = withText(decor(game), "激励视频");
            assertNotNull(video);
            idleFor(5000);
            withText((View) video.getParent(), "关闭").performClick();
        }
        // Three watched videos yield only two messages, Reward() then Reward_1(), so one amount
        // sends nothing; the test's name puts that on "3".
        assertEquals(Arrays.asList("UnitySendMessage GameController.Reward()",
                "UnitySendMessage GameController.Reward_1()"), unityMessages());

        game.BuyCash("1");
        idleFor(1000);
        // Here the video is closed as soon as it appears. The 5000 ms after closing must not pay a
        // reward, so the count stays at 2.
        withText((View) withText(decor(game), "激励视频").getParent(), "关闭").performClick();
        idleFor(5000);
        assertEquals(2, unityMessages().size());
    }
}
