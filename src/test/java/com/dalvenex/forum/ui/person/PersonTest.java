package com.dalvenex.forum.ui.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvenex.forum.testsupport.ForumTest;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.google.gson.JsonObject;

/**
 * Helpers of the personal-centre tests.
 */
abstract class PersonTest extends ForumTest {

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lets time pass on the main looper: posted work, timers, layout. */
    static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view; the next tap on a ButterKnife-bound view counts only after the looper ran. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** The view of a list row, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a button of the dialog shown last (DialogInterface.BUTTON_POSITIVE, ...). */
    static void clickDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle(0);
    }

    /** The screen the activity opened last; it must be of the given class. */
    static Intent opened(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    JsonObject user(String uid) {
        return server.find(server.table("users"), "uid", uid);
    }
}
