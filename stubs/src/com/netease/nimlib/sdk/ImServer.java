// Stand-in for the NetEase IM service: the accounts, login state, user fields and messages it keeps, in memory.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImServer {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Map<UserInfoFieldEnum, Object>> users = new HashMap<>();
    private static final List<Object> messages = new ArrayList<>();
    private static String current;

    private ImServer() {
    }

    /** RES_SUCCESS, or RES_EEXIST when the account is taken. */
    public static synchronized int register(String account, String name, String token) {
        if (account == null || account.isEmpty()) {
            return ResponseCode.RES_ENONEXIST;
        }
        if (tokens.containsKey(account)) {
            return ResponseCode.RES_EEXIST;
        }
        tokens.put(account, String.valueOf(token));
        Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);
        fields.put(UserInfoFieldEnum.Name, name);
        users.put(account, fields);
        return ResponseCode.RES_SUCCESS;
    }

    /** RES_SUCCESS and logged in, or RES_EPASSWORD for an unknown account or wrong token. */
    public static synchronized int login(String account, String token) {
        String known = tokens.get(account);
        // The token travels as form text on registration, so a null token is the text "null".
        if (known == null || !known.equals(String.valueOf(token))) {
            return ResponseCode.RES_EPASSWORD;
        }
        current = account;
        return ResponseCode.RES_SUCCESS;
    }

    public static synchronized void logout() {
        current = null;
    }

    public static synchronized String currentAccount() {
        return current;
    }

    public static synchronized int updateUser(Map<UserInfoFieldEnum, Object> fields) {
        if (current == null) {
            return ResponseCode.RES_FORBIDDEN;
        }
        users.get(current).putAll(fields);
        return ResponseCode.RES_SUCCESS;
    }

    public static synchronized Object userField(String account, UserInfoFieldEnum field) {
        Map<UserInfoFieldEnum, Object> fields = users.get(account);
        return fields == null ? null : fields.get(field);
    }

    /** The message list of the service; guard with synchronized (ImServer.class). */
    public static List<Object> messages() {
        return messages;
    }
}
