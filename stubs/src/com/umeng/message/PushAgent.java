// Stand-in for the Umeng push SDK: device registration, push on/off and tags, kept in memory; the device token comes from stub.umeng.deviceToken.
// The push service is not rebuilt: a message handed to receive() reaches the registered message handler, as an arriving push does.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager(handler);
    private String registrationId = "";
    private boolean enabled = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    private PushAgent(Context context) {
        this.context = context;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** A message pushed to this device arrives: the registered handler gets it on the main thread. */
    public void receive(final UMessage msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messageHandler != null) {
                    messageHandler.dealWithNotificationMessage(context, msg);
                }
            }
        });
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = System.getProperty("stub.umeng.deviceToken", "stubdevicetoken0000000000000000000000000000");
        registrationId = token;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** The device token, empty before register(). */
    public String getRegistrationId() {
        return registrationId;
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean on, final IUmengCallback callback) {
        enabled = on;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
