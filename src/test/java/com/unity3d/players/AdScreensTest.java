/*
 * Drives the splash screens and the template ad under Robolectric and checks what each shows and
 * where it leads. startSplash builds a splash activity, with a "timeout" extra only when one is
 * given. The Host helpers move the main looper forward by simulated time, find views by their text
 * and read the class of the next explicit activity start. Each ad assertion comes after idleFor,
 * so work posted to the main looper has run before the screen is read.
 */
package com.unity3d.players;

import static com.unity3d.players.Host.idleFor;
import static com.unity3d.players.Host.startedActivity;
import static com.unity3d.players.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.R;
import com.unity3d.players.XMadsdk.NativeTemplateAd;
import com.unity3d.players.XMadsdk.SplashActivity;
import com.unity3d.players.XMadsdk.SplashHorActivity;
import com.unity3d.players.XMadsdk.TemplateAdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /**
     * A null timeout leaves the intent with no "timeout" extra, so the activity falls back on its
     * own default. setup() runs create, start, postCreate, resume and visible before the instance
     * is returned.
     */
    private static <T extends Activity> T startSplash(Class<T> splash, Integer timeout) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), splash);
        if (timeout != null) {
            intent.putExtra("timeout", timeout);
        }
        return Robolectric.buildActivity(splash, intent).setup().get();
    }

    @Test
    public void splashHorShowsAdAndSkipGoesToGame() {
        SplashHorActivity splash = startSplash(SplashHorActivity.class, null);
        // This is checked right after setup, before any idling, so it holds from the first frame.
        assertEquals(View.GONE, splash.findViewById(R.id.slogan_view_group).getVisibility());
        idleFor(1000);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // The test requires that pressing back while the ad shows does not finish the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // withText returns null when no view shows the text, so a missing skip label fails here
        // with a NullPointerException rather than an assertion.
        withText(container, "跳过").performClick();
        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsAdAndGoesToGameTwoSecondsAfterDismissal() {
        // Timeline with a 2000 ms timeout: the ad is in the container at 1000 ms. By 4000 ms the
        // container is empty and nothing has started. The game has started by 6000 ms.
        SplashActivity splash = startSplash(SplashActivity.class, 2000);
        idleFor(1000);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        idleFor(3000);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertNull(startedActivity(splash));
        idleFor(2000);
        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWhoseAdFailsToLoadStillGoesToGame() {
        // A 100 ms timeout with 200 ms of idling means the load has failed or timed out before the
        // asserts run.
        SplashHorActivity splash = startSplash(SplashHorActivity.class, 100);
        idleFor(200);
        // Formatting ad_load_error with an empty argument gives the message without its detail,
        // and startsWith lets the shown toast carry any detail after it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(splash.getString(R.string.ad_load_error, "")));
        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void templateAdCoversTheGameUntilItCloses() {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        TemplateAdFragment.getInstance().initAdTemplate(game);
        ImageView cover = game.findViewById(R.id.BJmb);
        // The cover is black at half alpha and clickable straight after initAdTemplate, before any
        // idling.
        assertEquals(Color.BLACK, ((ColorDrawable) cover.getBackground()).getColor());
        assertEquals(0.5f, cover.getAlpha(), 0f);
        assertTrue(cover.isClickable());
        idleFor(1000);
        withText(game.findViewById(R.id.template_container), "关闭").performClick();
        assertEquals(0f, cover.getAlpha(), 0f);
        assertFalse(cover.isClickable());
        // A second initAdTemplate on the same activity, with no idling, must leave the closed
        // cover transparent.
        TemplateAdFragment.getInstance().initAdTemplate(game);
        assertEquals(0f, cover.getAlpha(), 0f);

        NativeTemplateAd.getNativeTemplateAdInstance().initAd(game);
        // The native template ad's init must add view_content_layout to the game's view tree.
        assertNotNull(game.findViewById(R.id.view_content_layout));
    }
}
