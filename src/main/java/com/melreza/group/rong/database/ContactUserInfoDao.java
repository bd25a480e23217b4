package com.melreza.group.rong.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of ContactUserInfo to table USER_INFO, keyed by the String user id, so
 * insertOrReplace replaces the row of the same user.
 */
public class ContactUserInfoDao extends AbstractDao<ContactUserInfo, String> {
    public static final String TABLENAME = "USER_INFO";
    public ContactUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }
    @Override
    protected ContactUserInfo readEntity(Cursor cursor, int offset) {
        ContactUserInfo entity = new ContactUserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, ContactUserInfo entity, int offset) {
        entity.setUserId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortraitUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactUserInfo entity) {
        // A null field leaves its slot NULL.
        stmt.clearBindings();
        String[] values = {entity.getUserId(), entity.getName(), entity.getPortraitUri(), entity.getStatus()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected String updateKeyAfterInsert(ContactUserInfo entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    protected String getKey(ContactUserInfo entity) {
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "'NAME' TEXT," + // 1: name
                "'PORTRAIT_URI' TEXT," + // 2: portraitUri
                "'STATUS' TEXT);"); // 3: status
    }
}
