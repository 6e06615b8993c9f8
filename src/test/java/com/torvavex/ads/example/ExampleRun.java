/*
 * Prints the activity's callbacks and the library log to standard out, and asserts nothing.
 */
package com.torvavex.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts ExampleActivity under Robolectric and waits out the Mimo SDK's 5-second deferral. Its name
 * keeps it out of the test suite: run it with -Dtest=ExampleRun.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws InterruptedException {
        // Sends Robolectric's captured Log lines to System.out, so the bugu_sdk lines appear next
        // to the printed callbacks.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // Six one-second steps get past the five-second deferral, idling the main looper each time
        // so that posted callbacks run; the final idle runs whatever the last sleep let through.
        for (int second = 0; second < 6; second++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
