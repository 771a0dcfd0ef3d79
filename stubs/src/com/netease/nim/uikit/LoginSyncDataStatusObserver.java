// Stand-in for the NetEase IM UI kit: whether the data sync after login has finished.
package com.netease.nim.uikit;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();
    private volatile boolean syncCompleted;

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    /** The in-memory service has nothing to sync, so a login completes the sync at once. */
    void onLogin() {
        syncCompleted = true;
    }

    public boolean isSyncCompleted() {
        return syncCompleted;
    }

    public void reset() {
        syncCompleted = false;
    }
}
