/*
 * Has no state: each call writes one line to the bugu_sdk log through AdLog.info, and the tests
 * read that line back to count events.
 */
package com.torvavex.ads.api;

import android.content.Context;

import com.torvavex.ads.util.AdLog;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reports the adapters' events. No reporting server is named, so each event is one log line with
 * its id and every param, in the order of their names.
 */
public class BuguReport {

    public static void sendCustomEvent(Context context, String eventId, Map<?, ?> params) {
        // TreeMap needs keys that compare with each other, so a null key, a null map or keys of
        // mixed types throw here.
        AdLog.info("BuguReport " + eventId + " " + new TreeMap<Object, Object>(params));
    }
}
