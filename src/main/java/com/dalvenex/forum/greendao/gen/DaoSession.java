/*
 * Holds one unit of work over the database. The constructor copies each DAO's config from
 * DaoMaster, gives it this session's identity scope, builds both DAOs, and registers them by
 * entity class. That registration lets the generic session methods find the right DAO for a
 * SystemMsgBean or UserItem.
 */
package com.dalvenex.forum.greendao.gen;

import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.greendao.Entity.UserItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig systemMsgBeanDaoConfig;
    private final DaoConfig userItemDaoConfig;

    private final SystemMsgBeanDao systemMsgBeanDao;
    private final UserItemDao userItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the config because DaoMaster's map is shared by every session. Without the clone,
        // two sessions would share one identity cache.
        systemMsgBeanDaoConfig = daoConfigMap.get(SystemMsgBeanDao.class).clone();
        systemMsgBeanDaoConfig.initIdentityScope(type);

        userItemDaoConfig = daoConfigMap.get(UserItemDao.class).clone();
        userItemDaoConfig.initIdentityScope(type);

        systemMsgBeanDao = new SystemMsgBeanDao(systemMsgBeanDaoConfig, this);
        userItemDao = new UserItemDao(userItemDaoConfig, this);

        // Registering by entity class lets calls such as insert(entity) on the session reach the
        // DAO for that class.
        registerDao(SystemMsgBean.class, systemMsgBeanDao);
        registerDao(UserItem.class, userItemDao);
    }

    /**
     * Empties only the in-memory identity caches; rows in the database are untouched. After this
     * call, a load returns a new object even for a row already loaded.
     */
    public void clear() {
        systemMsgBeanDaoConfig.clearIdentityScope();
        userItemDaoConfig.clearIdentityScope();
    }

    public SystemMsgBeanDao getSystemMsgBeanDao() {
        return systemMsgBeanDao;
    }

    public UserItemDao getUserItemDao() {
        return userItemDao;
    }

}
