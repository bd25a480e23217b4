/*
 * Builds the two IM DAOs over one SQLite database for a session and registers each under its
 * entity class, so greenDAO lookups by entity type reach them. Each DAO's DaoConfig comes from the
 * master's config map, passed with the identity scope type to
 * com.melreza.group.net.db.DaoSession.config. The getters then hand out these same two instances
 * for the whole session.
 */
package com.melreza.group.rong.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final ContactChatNumbderDao contactChatNumbderDao;
    private final ContactUserInfoDao contactUserInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        contactChatNumbderDao = new ContactChatNumbderDao(com.melreza.group.net.db.DaoSession.config(daoConfigMap, ContactChatNumbderDao.class, type), this);
        registerDao(ContactChatNember.class, contactChatNumbderDao);
        contactUserInfoDao = new ContactUserInfoDao(com.melreza.group.net.db.DaoSession.config(daoConfigMap, ContactUserInfoDao.class, type), this);
        registerDao(ContactUserInfo.class, contactUserInfoDao);
    }

    public ContactChatNumbderDao getContactChatNumbderDao() {
        return contactChatNumbderDao;
    }

    public ContactUserInfoDao getContactUserInfoDao() {
        return contactUserInfoDao;
    }
}
