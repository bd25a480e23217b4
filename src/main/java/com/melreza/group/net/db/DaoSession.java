package com.melreza.group.net.db;

import android.database.sqlite.SQLiteDatabase;

import com.melreza.group.entity.EquipmentChatList;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds the DAOs of the device database.
 */
public class DaoSession extends AbstractDaoSession {
    private final EquipmentDao equipmentDao;
    private final EquipmentChatListDao equipmentChatListDao;
    private final MsgListDao msgListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        equipmentDao = new EquipmentDao(config(daoConfigMap, EquipmentDao.class, type), this);
        equipmentChatListDao = new EquipmentChatListDao(config(daoConfigMap, EquipmentChatListDao.class, type), this);
        msgListDao = new MsgListDao(config(daoConfigMap, MsgListDao.class, type), this);
        registerDao(Equipment.class, equipmentDao);
        registerDao(EquipmentChatList.class, equipmentChatListDao);
        registerDao(MsgList.class, msgListDao);
    }

    /**
     * Each session works on its own copy of the master's config.
     */
    public static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public EquipmentDao getEquipmentDao() {
        return equipmentDao;
    }

    public EquipmentChatListDao getEquipmentChatListDao() {
        return equipmentChatListDao;
    }

    public MsgListDao getMsgListDao() {
        return msgListDao;
    }
}
