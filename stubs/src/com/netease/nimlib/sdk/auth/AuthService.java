// Stand-in for the NetEase IM SDK: login and logout against the in-memory IM service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return new InvocationFuture<>(ImServer.login(info.getAccount(), info.getToken()), info);
    }

    public void logout() {
        ImServer.logout();
    }
}
