package com.dalvenex.forum.ui.nim;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新云信里当前用户的资料
 */
public class UserUpdateHelper {

    /**
     * Sets one field of the logged-in IM user; the callback gets the answer.
     */
    public static void update(UserInfoFieldEnum field, Object value, RequestCallback<Void> callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }
}
