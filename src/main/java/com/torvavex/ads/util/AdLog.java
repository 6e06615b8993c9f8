/*
 * Static wrappers with no state; the tests find the adapters' lines and BuguReport's events by
 * reading this tag back through ShadowLog.
 */
package com.torvavex.ads.util;

import android.util.Log;

/**
 * The library's log, written to android.util.Log under the tag bugu_sdk.
 */
public class AdLog {
    /**
     * RecordingListener looks up logs by this same literal, so the two must change together.
     */
    static final String TAG = "bugu_sdk";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Logs at info level, the same as info.
     */
    public static void success(String message) {
        Log.i(TAG, message);
    }
}
