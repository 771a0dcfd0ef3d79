// Stand-in for the Umeng share SDK: a share to one platform, reported to its listener (outcome from stub.umeng.share = result | cancel | error).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * Nothing reaches a platform app here: the listener gets onStart at once and then a made-up
     * outcome, whereas the SDK opens the platform and reports what it returns.
     */
    public void share() {
        Log.i("ShareAction", activity.getClass().getSimpleName() + " shares to " + platform + ": " + web);
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String outcome = System.getProperty("stub.umeng.share", "result");
                if ("cancel".equals(outcome)) {
                    callback.onCancel(platform);
                } else if ("error".equals(outcome)) {
                    callback.onError(platform, new IllegalStateException("share failed"));
                } else {
                    callback.onResult(platform);
                }
            }
        });
    }
}
