package com.xiaomi.ad.common.util;

import android.util.Log;

/** Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt): its log helper. */
public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
