/*
 * Checks, under Robolectric, how AppApplication keeps saved accounts and how the greenDAO
 * SystemMsgBean table supports reading unread messages. Each test writes through the application
 * or a DAO and reads the result back through the DAOs.
 */
package com.dalvenex.forum.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.greendao.gen.SystemMsgBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    private static UserItem user(String uid, String name) {
        UserItem item = new UserItem();
        item.setUid(uid);
        item.setUsername(name);
        // The auth value is built from the uid, so each user gets a different one.
        item.setAuth("auth-" + uid);
        return item;
    }

    @Test
    public void accountsAreKeptOncePerUserAndDeleted() {
        AppApplication app = AppApplication.getInstance();
        AppApplication.setUserItemWithDB(user("2", "小明"));
        AppApplication.setUserItemWithDB(user("3", "小红"));
        // A second save for uid 2 is expected to update that user's row, not add one. That leaves
        // 2 rows with the new name, and uid 2 as the current user because it was saved last.
        AppApplication.setUserItemWithDB(user("2", "小明改名"));

        List<UserItem> all = app.getAllUsers();
        assertEquals(2, all.size());
        assertEquals("小明改名", app.getDaoSession().getUserItemDao().queryBuilder()
                .where(com.dalvenex.forum.greendao.gen.UserItemDao.Properties.Uid.eq("2")).unique().getUsername());
        assertEquals("2", AppApplication.getUserItem().getUid());

        // Deleting the row does not clear the current user here; the test clears it itself with
        // setUserItem(null).
        app.deleteUser(AppApplication.getUserItem());
        AppApplication.setUserItem(null);
        assertEquals(1, app.getAllUsers().size());
        assertEquals("3", app.getAllUsers().get(0).getUid());
        assertNull(AppApplication.getUserItem());
    }

    @Test
    public void unreadSystemMessagesAreQueriedByClick() {
        SystemMsgBeanDao dao = AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao();
        dao.insert(new SystemMsgBean(null, "100", "版本更新", "", "{}", "0"));
        dao.insert(new SystemMsgBean(null, "200", "活动通知", "", "{}", "1"));
        dao.insert(new SystemMsgBean(null, "300", "欢迎", "", "{}", "0"));

        // Selects the rows whose Click is "0", ordered by Time from highest to lowest; the test
        // expects 2 of the 3 rows, with the third inserted row first.
        List<SystemMsgBean> unread = dao.queryBuilder().where(SystemMsgBeanDao.Properties.Click.eq("0"))
                .orderDesc(SystemMsgBeanDao.Properties.Time).build().list();
        assertEquals(2, unread.size());
        assertEquals("欢迎", unread.get(0).getDescription());

        for (SystemMsgBean msg : unread) {
            msg.setClick("1");
        }
        // Writes every changed row in one transaction, after which no row with Click "0" remains.
        dao.updateInTx(unread);
        assertEquals(0, dao.queryBuilder().where(SystemMsgBeanDao.Properties.Click.eq("0")).build().list().size());
        // Empties the table.
        dao.deleteAll();
        assertEquals(0, dao.count());
    }
}
