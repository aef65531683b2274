package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.WeakHashMap;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' session agent (not served here): keeps each activity's session
 * from onResume to onPause and logs it under the tag "MobclickAgent".
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<Context, Long> sessions = new WeakHashMap<>();

    public static void onResume(Context context) {
        sessions.put(context, SystemClock.elapsedRealtime());
        Log.i(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Long start = sessions.remove(context);
        if (start == null) {
            Log.w(TAG, "onPause without onResume " + context.getClass().getSimpleName());
        } else {
            Log.i(TAG, "session end " + context.getClass().getSimpleName() + " "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
