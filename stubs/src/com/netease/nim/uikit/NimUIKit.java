// Stand-in for the NetEase IM UI kit: login through the IM SDK, the logged-in account and the kit's contact name cache.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in through the IM SDK's AuthService; on success it records the account and marks the
 * post-login sync complete before passing the result on.
 */
public class NimUIKit {
    private static final Map<String, String> names = new HashMap<>();
    private static String account;

    public static void doLogin(LoginInfo info, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                setAccount(param.getAccount());
                LoginSyncDataStatusObserver.getInstance().onLogin();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static synchronized String getAccount() {
        return account;
    }

    public static synchronized void setAccount(String value) {
        account = value;
    }

    public static synchronized void cacheName(String contactId, String name) {
        if (contactId != null && name != null) {
            names.put(contactId, name);
        }
    }

    public static synchronized String cachedName(String contactId) {
        return names.get(contactId);
    }

    /** Drops the kit's caches and account, as on logout. */
    public static synchronized void clearCache() {
        names.clear();
        account = null;
    }
}
