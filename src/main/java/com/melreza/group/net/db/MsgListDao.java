package com.melreza.group.net.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of MsgList to table MSG_LIST, keyed by the Long id. S_ID is UNIQUE, so
 * insertOrReplace keeps one row (the latest message) per device.
 */
public class MsgListDao extends KeyedDao<MsgList> {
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
    protected MsgList newEntity() {
        return new MsgList();
    }

    @Override
    protected void readEntity(Cursor cursor, MsgList entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setS_Id(string(cursor, offset + 1));
        entity.setS_name(string(cursor, offset + 2));
        entity.setS_time(string(cursor, offset + 3));
        entity.setS_content(string(cursor, offset + 4));
        entity.setPhone_number(string(cursor, offset + 5));
        entity.setS_read(string(cursor, offset + 6));
        entity.setHead_pic(string(cursor, offset + 7));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MsgList entity) {
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getS_Id());
        bind(stmt, 3, entity.getS_name());
        bind(stmt, 4, entity.getS_time());
        bind(stmt, 5, entity.getS_content());
        bind(stmt, 6, entity.getPhone_number());
        bind(stmt, 7, entity.getS_read());
        bind(stmt, 8, entity.getHead_pic());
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

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, TABLENAME, "'S_ID' TEXT NOT NULL UNIQUE ,'S_NAME' TEXT,'S_TIME' TEXT,'S_CONTENT' TEXT,"
                + "'PHONE_NUMBER' TEXT,'S_READ' TEXT,'HEAD_PIC' TEXT", ifNotExists);
    }
}
