package com.dalvenex.forum.testsupport;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the main looper until a condition holds: answers of the stand-in server arrive on a
 * background thread and are handed to the main thread.
 */
public class Looper {
    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
