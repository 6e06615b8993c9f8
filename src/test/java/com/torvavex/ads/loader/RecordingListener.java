/*
 * Records every IAdsListener call as one string of event, buguAdId, adType and extras, so a test
 * can compare the whole sequence with one List.of. The static helpers run the main looper and
 * count lines in the bugu_sdk log, where BuguReport writes its events. The list is a
 * CopyOnWriteArrayList, so adding to it while a test streams it does not throw.
 */
package com.torvavex.ads.loader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvavex.ads.listener.IAdsListener;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An app's listener that records each callback as one line, and the helpers that the adapter tests
 * share.
 */
class RecordingListener implements IAdsListener {
    final List<String> calls = new CopyOnWriteArrayList<>();
    private final BaseAdsAdapter adapter;
    private final String adId;

    /**
     * buguAdsShown also records whether the adapter still reports adId as loaded.
     */
    RecordingListener(BaseAdsAdapter adapter, String adId) {
        this.adapter = adapter;
        this.adId = adId;
    }

    @Override
    public void buguAdsLoaded(String buguAdId, String adType) {
        calls.add("loaded " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsShown(String buguAdId, String adType) {
        // isAdLoaded is asked at the moment of the callback, which shows whether the adapter
        // removed the ad from its cache before it reported the ad as shown.
        calls.add("shown " + buguAdId + " " + adType + " loaded=" + adapter.isAdLoaded(adId));
    }

    @Override
    public void buguAdsClicked(String buguAdId, String adType) {
        calls.add("clicked " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsClosed(String buguAdId, String adType) {
        calls.add("closed " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsVideoComplete(String buguAdId, String adType) {
        calls.add("videoComplete " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsError(String buguAdId, String adType, int code, String message) {
        // The message is left out, so the recorded line depends only on the code.
        calls.add("error " + buguAdId + " " + adType + " " + code);
    }

    /**
     * The calls for one buguAdId: XiaomiAds tells its latest listener of every ad.
     */
    List<String> callsFor(String buguAdId) {
        // Splits on spaces and takes the second word, which is buguAdId in every record; an id
        // containing a space would never match.
        return calls.stream().filter(call -> call.split(" ")[1].equals(buguAdId)).toList();
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, such as SDK callbacks or work that a
        // fired Timer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits out a delay of the code's own Timer, then runs what it posted to the main thread.
     */
    static void sleepThenIdle(long millis) throws InterruptedException {
        // The tests sleep for the delay plus about 300 ms, so the Timer has fired before idle
        // runs.
        Thread.sleep(millis);
        idle();
    }

    /**
     * How many events BuguReport logged with this id for this buguAdId and with every other part.
     */
    static long reported(String eventId, String buguAdId, String... parts) {
        // The event id must be followed by " {" so that it can't match a longer id that starts
        // with it. buguAdId must be followed by a comma or the closing brace, so "bb" does not
        // match "bb-ok". The parts may appear anywhere in the line.
        return ShadowLog.getLogsForTag("bugu_sdk").stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith("BuguReport " + eventId + " {"))
                .filter(msg -> msg.contains("buguAdId=" + buguAdId + ",") || msg.contains("buguAdId=" + buguAdId + "}"))
                .filter(msg -> List.of(parts).stream().allMatch(msg::contains))
                .count();
    }

    static long logged(String text) {
        // Counts every line that contains the text anywhere.
        return ShadowLog.getLogsForTag("bugu_sdk").stream().filter(item -> item.msg.contains(text)).count();
    }
}
