package com.dalvenex.forum.MessageHandler;

import android.content.Context;
import android.text.TextUtils;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import rx.Observable;

/**
 * Ties this device's push to the logged-in user: the push SDK's tag is the user's uid, and the
 * forum server keeps the device token for the user's pushes. The body of both server calls is
 * {"auth","uid","device_token"}. As the push SDK's message handler it keeps each push that
 * reaches the device as an unread system message.
 */
public class UmengMessageHandler extends com.umeng.message.UmengMessageHandler {

    private final Context mContext;
    private final PushAgent mPushAgent;

    public UmengMessageHandler(Context context) {
        this.mContext = context;
        this.mPushAgent = PushAgent.getInstance(context);
    }

    /**
     * Stores the push: its text, its title (test3), its extras as JSON (what a tap opens, see
     * SkipUtil.checkClick) and the time in seconds, unread ("0").
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().insert(new SystemMsgBean(null,
                String.valueOf(System.currentTimeMillis() / 1000), msg.text, msg.title, new JSONObject(msg.extra).toString(), "0"));
        new RxManager().post("UNREAD_CHANGED", "");
    }

    /**
     * Tags the device with the user's uid and registers it with the server (ApiService.uMengRegister).
     */
    public void setPushTags() {
        UserItem user = AppApplication.getUserItem();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        mPushAgent.getTagManager().addTags(null, user.getUid());
        sendDevice(true);
    }

    /**
     * On logout: the server forgets the device for the user (ApiService.uMengUnregister) and the
     * device's tags are removed.
     */
    public void PushUnRegister() {
        sendDevice(false);
        TagManager tagManager = mPushAgent.getTagManager();
        List<String> tags = tagManager.getTags();
        if (!tags.isEmpty()) {
            tagManager.deleteTags(null, tags.toArray(new String[tags.size()]));
        }
    }

    /**
     * Push turned off in the settings: the SDK stops and the server forgets the device.
     */
    public void closePush() {
        mPushAgent.disable(null);
        sendDevice(false);
    }

    /**
     * Push turned on again: the SDK starts and the device is tagged and registered again.
     */
    public void afterCloseOpenPush() {
        mPushAgent.enable(null);
        setPushTags();
    }

    /**
     * Sends the device token, registering the device with the push SDK first when it has none.
     */
    private void sendDevice(final boolean register) {
        final UserItem user = AppApplication.getUserItem();
        if (user == null) {
            return;
        }
        String token = mPushAgent.getRegistrationId();
        if (!TextUtils.isEmpty(token)) {
            send(register, user, token);
            return;
        }
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                send(register, user, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    private void send(boolean register, UserItem user, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("auth", user.getAuth());
            json.put("uid", user.getUid());
            json.put("device_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<BaseRespose<Object>> call = register
                ? Api.getDefault(2).uMengRegister(json.toString())
                : Api.getDefault(2).uMengUnregister(json.toString());
        call.compose(RxHelper.<Object>handleResult())
                .subscribe(new RxSubscriber<Object>(mContext, false) {
                    @Override
                    protected void _onNext(Object o) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }
}
