package com.unity3d.players;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Test helpers: what the Android host and a user do, and what the screen then shows. */
final class Host {

    /** Runs what the main looper holds now, then what falls due in the next millis. */
    static void idleFor(long millis) {
        // idle runs the tasks already due, then idleFor advances the clock and runs what falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class of the next activity this one started, skipping system intents; null if none. */
    static String startedActivity(Activity activity) {
        Intent started;
        // Skips started intents that have no component, such as implicit system intents.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                return started.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Presses a button of the latest AlertDialog (the game-center login or exit dialog). */
    static void answerAlert(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // which is a DialogInterface.BUTTON_* constant.
        dialog.getButton(which).performClick();
        // Runs the work the click posted.
        idleFor(0);
    }

    /** The first view under root that shows this text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares CharSequence content, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Messages logged under this tag, in the order they were logged.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
