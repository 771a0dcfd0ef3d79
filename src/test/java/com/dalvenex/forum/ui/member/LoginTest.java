package com.dalvenex.forum.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.testsupport.ForumTest;

import org.junit.Test;

public class LoginTest extends ForumTest {

    @Test
    public void userLogsInWithNameAndPassword() {
        UserItem user = login("小明", "xiaoming1");
        assertEquals("2", user.getUid());
        assertTrue(user.getAuth().length() > 0);
        assertEquals(1, AppApplication.getInstance().getAllUsers().size());
    }
}
