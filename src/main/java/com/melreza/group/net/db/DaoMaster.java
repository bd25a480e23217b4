package com.melreza.group.net.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1 of the device database: registers the DAOs and makes sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;
    /**
     * Tables without a DAO: MESSAGE (history alarms) and RED_POINT (小红点, unread point 1 or 0 per device,
     * changed by DBInterface's SQL).
     */
    public static final String MESSAGE = "MESSAGE";
    public static final String RED_POINT = "RED_POINT";

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EquipmentDao.createTable(db, ifNotExists);
        EquipmentChatListDao.createTable(db, ifNotExists);
        MsgListDao.createTable(db, ifNotExists);
        KeyedDao.createTable(db, MESSAGE, "'U_ID' TEXT", ifNotExists);
        KeyedDao.createTable(db, RED_POINT, "'S_ID' TEXT NOT NULL UNIQUE ,'NUMBER' INTEGER NOT NULL DEFAULT 0", ifNotExists);
    }

    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        /**
         * There is only schema version 1, so no upgrade exists yet.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EquipmentDao.class);
        registerDaoClass(EquipmentChatListDao.class);
        registerDaoClass(MsgListDao.class);
    }

    /**
     * Sessions without identity scope: rows are replaced by device id, so a cached entity could
     * stand for a row that no longer exists.
     */
    public DaoSession newSession() {
        return newSession(IdentityScopeType.None);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
