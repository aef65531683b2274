/*
 * main and start work as a pair. main runs start through JUnitCore, so that the Robolectric runner
 * builds the Android environment, and turns the result into the exit code. start expects the
 * launch to leave a dialog showing, and it captures that dialog's window, not the activity's own
 * window.
 */
package com.unity3d.players;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: does the Android host's part with Robolectric, outside the test run. It starts the
 * manifest's MAIN/LAUNCHER activity as a launcher would, runs the main looper, prints what the
 * screen shows and saves it as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 1 if any failure occurred and 0 otherwise, so a calling script can test
        // it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match. If the package declares no launcher activity, the list is
        // empty and get throws IndexOutOfBoundsException, failing the run.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        System.out.println("launcher: " + info.activityInfo.name);
        // asSubclass throws ClassCastException when the named launcher class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Passing the launcher intent makes the activity's getIntent() return ACTION_MAIN with
        // CATEGORY_LAUNCHER, as a start from the home screen would.
        Robolectric.buildActivity(activityClass, launcher).setup();
        // idle() runs only tasks that are already due, so delayed posts stay queued and the
        // capture shows the screen before any timer fires.
        shadowOf(Looper.getMainLooper()).idle();

        // If the launch showed no dialog, getLatestDialog gives null and the next line throws,
        // failing the run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog.getWindow().getDecorView();
        print(screen);
        // NATIVE graphics mode makes draw produce real pixels. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/launch.png");
    }

    private static void print(View view) {
        // Walks the tree depth-first in child order. isShown also requires every ancestor to be
        // visible. Empty texts are skipped, and clickable text views are marked as buttons.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println((view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
