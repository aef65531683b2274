/*
 * Covers the privacy agreement shown on first launch, from the launcher activity and from the
 * game. launch builds PermissionActivity and drains due main-looper work so the dialog is up.
 * shownProtocolDialog asserts that the newest dialog is a showing ProtocolDialog. storedProtocol
 * reads the same preferences key the dialog writes, with the same default. Each test's first
 * launch is expected to show the dialog, because Robolectric resets app state between tests.
 */
package com.unity3d.players;

import static com.unity3d.players.Host.idleFor;
import static com.unity3d.players.Host.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.unity3d.player.R;
import com.unity3d.players.privacy.AdsConstant;
import com.unity3d.players.privacy.Privacy;
import com.unity3d.players.privacy.ProtocolDialog;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private static PermissionActivity launch() {
        PermissionActivity launcher = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        idleFor(0);
        return launcher;
    }

    private static ProtocolDialog shownProtocolDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking instanceof before the cast makes a wrong or null dialog fail as an assertion,
        // not as a ClassCastException.
        assertTrue(dialog instanceof ProtocolDialog);
        assertTrue(dialog.isShowing());
        return (ProtocolDialog) dialog;
    }

    private static int storedProtocol() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AdsConstant.SP_NAME, Context.MODE_PRIVATE)
                .getInt(AdsConstant.SP_PROTOCOL_KEY, AdsConstant.DEFAULT_SP_PROTOCOL_VALUE);
    }

    @Test
    public void firstLaunchAgreeOpensGameAndLaterLaunchesSkipTheDialog() {
        PermissionActivity launcher = launch();
        shownProtocolDialog().findViewById(R.id.protocol_agree).performClick();
        // 100 ms of idling lets the work posted after agree() run before the asserts.
        idleFor(100);

        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(launcher));
        assertTrue(launcher.isFinishing());
        assertTrue(storedProtocol() != AdsConstant.DEFAULT_SP_PROTOCOL_VALUE);
        assertTrue(Host.logs("MiCommplatform").contains("onUserAgreed"));

        // The dismissed dialog is kept for later: if the next launch showed a new dialog,
        // getLatestDialog would return that one and assertSame would fail.
        Dialog agreed = ShadowDialog.getLatestDialog();
        PermissionActivity next = launch();
        idleFor(100);
        assertSame(agreed, ShadowDialog.getLatestDialog());
        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(next));
        assertTrue(next.isFinishing());
    }

    @Test
    public void cancelClosesLauncherStoresNothingAndTheDialogComesBack() {
        PermissionActivity launcher = launch();
        ProtocolDialog first = shownProtocolDialog();
        first.findViewById(R.id.protocol_cancel).performClick();
        idleFor(100);

        assertFalse(first.isShowing());
        assertTrue(launcher.isFinishing());
        // After cancel, no explicit activity was started and the stored value is still the
        // default.
        assertNull(startedActivity(launcher));
        assertEquals(AdsConstant.DEFAULT_SP_PROTOCOL_VALUE, storedProtocol());

        launch();
        // This is an identity check, and shownProtocolDialog also requires the new dialog to be
        // showing.
        assertTrue(first != shownProtocolDialog());
    }

    @Test
    public void loginRunsOnTheLauncher() {
        PermissionActivity launcher = launch();
        // login takes no activity. The test expects its alert to appear once the launcher has been
        // passed to onUserAgreed.
        MiCommplatform.getInstance().onUserAgreed(launcher);
        Privacy.getInstance().login();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void privacyFromGameAgreeOpensNewGameAfterTwoSecondsAndCancelClosesIt() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        game.Privacy();
        shownProtocolDialog().findViewById(R.id.protocol_agree).performClick();
        // Splitting the wait as 1900 + 100 ms pins the delay to the 2000 ms mark: a start that
        // came earlier fails this check, and one that came later fails the next.
        idleFor(1900);
        assertNull(startedActivity(game));
        idleFor(100);
        assertEquals(UnityPlayerActivity.class.getName(), startedActivity(game));
        assertFalse(game.isFinishing());

        game.Privacy();
        shownProtocolDialog().findViewById(R.id.protocol_cancel).performClick();
        // There is no idling here, so the game must finish within the click itself.
        assertTrue(game.isFinishing());
    }
}
