// Stand-in for the Umeng push SDK: the device's push tags, kept in memory.
package com.umeng.message.tag;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    private final Handler handler;
    private final Set<String> tags = new LinkedHashSet<>();

    public TagManager(Handler handler) {
        this.handler = handler;
    }

    public void addTags(TCallBack callback, String... add) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(add));
        }
        answer(callback);
    }

    public void deleteTags(TCallBack callback, String... remove) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(remove));
        }
        answer(callback);
    }

    public List<String> getTags() {
        synchronized (tags) {
            return new ArrayList<>(tags);
        }
    }

    /**
     * Every call reports success with the text "ok" here, while the SDK reports the server's
     * result, which can be a failure.
     */
    private void answer(final TCallBack callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "ok");
            }
        });
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, String status);
    }
}
