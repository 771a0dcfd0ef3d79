package com.dalvenex.forum.ui.person;

import static org.robolectric.Shadows.shadowOf;

import com.dalvenex.forum.testsupport.ForumTest;

import java.time.Duration;

import com.google.gson.JsonObject;

/**
 * Helpers of the personal-centre tests.
 */
abstract class PersonTest extends ForumTest {

    /** Lets time pass on the main looper: posted work, timers, layout. */
    static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    JsonObject user(String uid) {
        return server.find(server.table("users"), "uid", uid);
    }
}
