package com.melreza.group.net.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of RedPoint to table RED_POINT, keyed by the Long id, one row per device (S_ID
 * is UNIQUE).
 */
public class RedPointDao extends AbstractDao<RedPoint, Long> {
    public static final String TABLENAME = "RED_POINT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property S_Id = new Property(1, String.class, "s_Id", false, "S_ID");
        public final static Property Number = new Property(2, Integer.class, "number", false, "NUMBER");
    }

    public RedPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected RedPoint readEntity(Cursor cursor, int offset) {
        return new RedPoint(readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Only the key is refreshed; the count is changed by DBInterface's SQL.
     */
    @Override
    protected void readEntity(Cursor cursor, RedPoint entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RedPoint entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        EquipmentBaseDao.bindString(stmt, 2, entity.getS_Id());
        EquipmentBaseDao.bindInt(stmt, 3, entity.getNumber());
    }

    @Override
    protected Long updateKeyAfterInsert(RedPoint entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(RedPoint entity) {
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
                "'NUMBER' INTEGER NOT NULL DEFAULT 0);"); // 2: number
    }
}
