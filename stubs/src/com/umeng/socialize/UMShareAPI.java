// Stand-in for the Umeng share SDK: authorisation and platform profile, answered from stub.umeng.* system properties.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Settings: stub.umeng.installed (default true), stub.umeng.auth = complete | cancel | error
 * (default complete), and the profile fields stub.umeng.name, stub.umeng.iconurl,
 * stub.umeng.openid, stub.umeng.unionid.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private final Set<SHARE_MEDIA> authorised = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Both arguments are ignored here, so every platform gets the same answer; the SDK checks
     * whether that platform's app is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return Boolean.parseBoolean(System.getProperty("stub.umeng.installed", "true"));
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        authorised.remove(platform);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
                }
            });
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                String outcome = System.getProperty("stub.umeng.auth", "complete");
                if ("cancel".equals(outcome)) {
                    listener.onCancel(platform, action);
                } else if ("error".equals(outcome)) {
                    listener.onError(platform, action, new IllegalStateException("authorisation failed"));
                } else {
                    authorised.add(platform);
                    listener.onComplete(platform, action, profile());
                }
            }
        });
    }

    private static Map<String, String> profile() {
        Map<String, String> map = new HashMap<>();
        map.put("name", System.getProperty("stub.umeng.name", "微信用户"));
        map.put("iconurl", System.getProperty("stub.umeng.iconurl", ""));
        map.put("openid", System.getProperty("stub.umeng.openid", "stub-openid"));
        map.put("unionid", System.getProperty("stub.umeng.unionid", "stub-unionid"));
        return map;
    }

    private void post(final Runnable task) {
        synchronized (pending) {
            pending.add(task);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean due;
                synchronized (pending) {
                    due = pending.remove(task);
                }
                if (due) {
                    task.run();
                }
            }
        });
    }

    /** The platform screen returned: answers still waiting are delivered now. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Runnable> due;
        synchronized (pending) {
            due = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : due) {
            task.run();
        }
    }

    /** Drops answers still waiting, so no callback reaches a closed screen. */
    public void release() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
