package com.dalvenex.forum.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What the user sees of the forum screens: the rows of a list (laid out tall enough to bind them
 * all), views by their text, taps, dialogs, the screens started, the page a web view was told to load and
 * the files the server serves.
 */
public class Screens {
    public static RecyclerView laidOut(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        ShadowLooper.idleMainLooper();
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Taps a view; the looper then runs what the tap posted (ButterKnife enables taps again there). */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The next screen an activity starts, once it has started one. */
    public static Intent started(Activity activity) {
        Looper.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the screen the activity starts next, which must be of this type. */
    public static Intent started(Activity activity, Class<?> type) {
        Intent intent = started(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The class of the screen the activity started last, or null. */
    public static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lets the clock run on, in frame steps. */
    public static void time(int millis) {
        for (int t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The alert shown last (progress dialogs of requests may come after it), or null. */
    public static Dialog latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog || shown.get(i) instanceof android.app.AlertDialog) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert shown last. */
    public static void clickDialog(int which) {
        Dialog d = latestAlert();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list (or the view) under root that shows the text; null when none does. */
    public static View withText(View root, String text) {
        if (root instanceof RecyclerView) {
            laidOut((RecyclerView) root);
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return root instanceof RecyclerView ? group.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** The page the web view was last told to load, fetched with the headers it was given. */
    public static String page(WebView web) throws IOException {
        return page(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
    }

    public static String page(String url, Map<String, String> headers) throws IOException {
        return new String(bytes(url, headers), "UTF-8");
    }

    /** What an address of the server serves, byte for byte; "@/..." is an address as the server stores it. */
    public static byte[] bytes(String url) throws IOException {
        return bytes(url.replaceFirst("^@/", System.getProperty("forum.server")), null);
    }

    private static byte[] bytes(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** What the page hands to forumApp.setPageInfo. */
    public static String pageInfo(String html) {
        int start = html.indexOf("setPageInfo(JSON.stringify(") + "setPageInfo(JSON.stringify(".length();
        return html.substring(start, html.indexOf("));", start));
    }
}
