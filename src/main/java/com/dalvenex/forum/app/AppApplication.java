/*
 * Holds the app-wide session state in static fields behind one Application instance. onCreate
 * opens the greenDAO session on the "forum-db" database and restores the logged-in user from the
 * uid kept in SharedPreferences; the static helpers then read and write that state. The login
 * helpers keep the database row, the static field and the stored uid in step, so the next start
 * finds the same user. Every static helper that touches the database or preferences goes through
 * instance, so onCreate must have run first.
 */
package com.dalvenex.forum.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalvenex.common.baseapp.BaseApplication;
import com.dalvenex.common.baserx.RxManager;
import com.dalvenex.forum.MessageHandler.UmengMessageHandler;
import com.dalvenex.forum.bean.LiveLoginResBean;
import com.dalvenex.forum.bean.SuserInfo;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.greendao.gen.DaoMaster;
import com.dalvenex.forum.greendao.gen.DaoSession;
import com.dalvenex.forum.greendao.gen.SystemMsgBeanDao;
import com.dalvenex.forum.greendao.gen.UserItemDao;
import com.dalvenex.forum.ui.nim.NimBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * The application: the logged-in user, this device's accounts and system messages (greenDAO),
 * the unread count, the wallet's token and account, the IM and five-card users.
 */
public class AppApplication extends BaseApplication {
    /**
     * Serves as both the SharedPreferences file name and the key inside it; the value is the
     * logged-in user's uid, or absent after a logout.
     */
    private static final String CURRENT_USER = "current_uid";
    private static AppApplication instance;
    public static UserItem userItem;
    public static String NIM_TOKEN;
    private static NimBean nimBean;
    private static LiveLoginResBean liveUserInfo;
    private static SuserInfo sUserItem;
    private static WalletInfo walletItem;
    private static String walletHead;
    /**
     * Wall-clock time in milliseconds at which walletHead stops being returned; it only matters
     * while walletHead is non-null.
     */
    private static long walletHeadExpiry;
    /**
     * Holds only what setUnReadcount last stored; countUnread works out a fresh figure but does
     * not write it here.
     */
    private static int unReadcount;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UMShareAPI.get(this);
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler(this));
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored accounts and messages do not survive a schema upgrade.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "forum-db").getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        // This is the uid written by setUserItem; it is null when nobody has logged in or after a
        // logout, and then no query runs.
        String uid = getSharedPreferences(CURRENT_USER, Context.MODE_PRIVATE).getString(CURRENT_USER, null);
        // unique() gives null when no row has that uid, for example after deleteUser removed it,
        // so the app then starts with no logged-in user.
        userItem = uid == null ? null : daoSession.getUserItemDao().queryBuilder()
                .where(UserItemDao.Properties.Uid.eq(uid)).unique();
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static UserItem getUserItem() {
        return userItem;
    }

    /**
     * Makes the user the logged-in one (null logs out) and remembers it for the next start.
     */
    public static void setUserItem(UserItem item) {
        // commit() writes synchronously on the calling thread, so the stored uid is in place
        // before this returns; putString with null removes the key, which is how a logout is
        // remembered.
        userItem = item;
        instance.getSharedPreferences(CURRENT_USER, Context.MODE_PRIVATE).edit()
                .putString(CURRENT_USER, item == null ? null : item.getUid()).commit();
    }

    /**
     * Logs the user in and keeps its row among this device's accounts.
     */
    public static void setUserItemWithDB(UserItem item) {
        UserItemDao dao = instance.daoSession.getUserItemDao();
        // Reusing the existing row's primary key makes insertOrReplace overwrite that row instead
        // of adding a second row for the same uid; when no row matches, the item keeps its own id.
        UserItem old = dao.queryBuilder().where(UserItemDao.Properties.Uid.eq(item.getUid())).unique();
        if (old != null) {
            item.setId(old.getId());
        }
        dao.insertOrReplace(item);
        // The user becomes current and its uid is persisted only after its row is stored.
        setUserItem(item);
    }

    public List<UserItem> getAllUsers() {
        return daoSession.getUserItemDao().loadAll();
    }

    public void deleteUser(UserItem item) {
        if (item != null) {
            // Deletes by uid in SQL, so every row with that uid goes whatever its id; a null item
            // does nothing.
            daoSession.getUserItemDao().queryBuilder().where(UserItemDao.Properties.Uid.eq(item.getUid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // The bulk delete bypasses greenDAO's identity cache, so the session is cleared to
            // keep later loads from returning the deleted entity from memory.
            daoSession.clear();
        }
    }

    public static int getUnReadcount() {
        return unReadcount;
    }

    public static void setUnReadcount(int count) {
        unReadcount = count;
    }

    /**
     * Unread system messages plus the IM's unread messages.
     */
    public static int countUnread() {
        // Loads every row whose Click column equals "0" and takes the list size.
        int syscount = instance.daoSession.getSystemMsgBeanDao().queryBuilder()
                .where(SystemMsgBeanDao.Properties.Click.eq("0")).build().list().size();
        // Adds the IM SDK's total unread count; for example, 3 such rows plus 5 unread IM messages
        // gives 8.
        return syscount + NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * The wallet's "Authorization" value, null once it has expired.
     */
    public static String getWalletHead() {
        // Expiry is checked lazily on read: once the current time reaches walletHeadExpiry, the
        // token is dropped, and every later call returns null until setWalletHead runs again.
        if (walletHead != null && System.currentTimeMillis() >= walletHeadExpiry) {
            walletHead = null;
        }
        return walletHead;
    }

    /**
     * @param expiresIn seconds the token lasts
     */
    public static void setWalletHead(String head, long expiresIn) {
        walletHead = head;
        // Converts seconds to milliseconds from now: an expiresIn of 7200 puts the expiry
        // 7,200,000 ms ahead, and 0 or less makes the next getWalletHead return null.
        walletHeadExpiry = System.currentTimeMillis() + expiresIn * 1000;
    }

    public static WalletInfo getWalletItem() {
        return walletItem;
    }

    public static void setWalletItem(WalletInfo item) {
        walletItem = item;
    }


    /**
     * Set once the user's IM login has finished (null on logout): the home screen counts the
     * unread again.
     */
    public static void setNimBean(NimBean bean) {
        nimBean = bean;
        // The unread-change event is posted only on login; a null bean at logout posts nothing.
        if (bean != null) {
            new RxManager().post("UNREAD_CHANGED", "");
        }
    }

    public static void setLiveUserInfo(LiveLoginResBean info) {
        liveUserInfo = info;
    }

    public static SuserInfo getsUserItem() {
        return sUserItem;
    }

    public static void setsUserItem(SuserInfo item) {
        sUserItem = item;
    }
}
