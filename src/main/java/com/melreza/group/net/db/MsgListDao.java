package com.melreza.group.net.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of MsgList to table MSG_LIST, keyed by the Long id. S_ID is UNIQUE, so
 * insertOrReplace keeps one row (the latest message) per device.
 */
public class MsgListDao extends AbstractDao<MsgList, Long> {
    public static final String TABLENAME = "MSG_LIST";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property S_Id = new Property(1, String.class, "s_Id", false, "S_ID");
        public final static Property S_name = new Property(2, String.class, "s_name", false, "S_NAME");
        public final static Property S_time = new Property(3, String.class, "s_time", false, "S_TIME");
        public final static Property S_content = new Property(4, String.class, "s_content", false, "S_CONTENT");
        public final static Property Phone_number = new Property(5, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property S_read = new Property(6, String.class, "s_read", false, "S_READ");
        public final static Property Head_pic = new Property(7, String.class, "head_pic", false, "HEAD_PIC");
    }

    public MsgListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected MsgList readEntity(Cursor cursor, int offset) {
        MsgList entity = new MsgList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, MsgList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setS_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setS_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_content(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone_number(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setS_read(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHead_pic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MsgList entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        EquipmentBaseDao.bindString(stmt, 2, entity.getS_Id());
        EquipmentBaseDao.bindString(stmt, 3, entity.getS_name());
        EquipmentBaseDao.bindString(stmt, 4, entity.getS_time());
        EquipmentBaseDao.bindString(stmt, 5, entity.getS_content());
        EquipmentBaseDao.bindString(stmt, 6, entity.getPhone_number());
        EquipmentBaseDao.bindString(stmt, 7, entity.getS_read());
        EquipmentBaseDao.bindString(stmt, 8, entity.getHead_pic());
    }

    @Override
    protected Long updateKeyAfterInsert(MsgList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MsgList entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'S_ID' TEXT NOT NULL UNIQUE ," + // 1: s_Id
                "'S_NAME' TEXT," + // 2: s_name
                "'S_TIME' TEXT," + // 3: s_time
                "'S_CONTENT' TEXT," + // 4: s_content
                "'PHONE_NUMBER' TEXT," + // 5: phone_number
                "'S_READ' TEXT," + // 6: s_read
                "'HEAD_PIC' TEXT);"); // 7: head_pic
    }
}
