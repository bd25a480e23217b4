package com.melreza.group.net.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * What the DAOs of the device database share: a Long key in column 0 ('_id'), null-aware reading
 * and binding of the other columns, and table creation.
 */
public abstract class KeyedDao<T> extends AbstractDao<T, Long> {

    public KeyedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected abstract T newEntity();

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Integer integer(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * Bindings are cleared first by the caller; a null value leaves its slot NULL. A NULL id lets
     * INTEGER PRIMARY KEY pick a new row id.
     */
    static void bind(SQLiteStatement stmt, int index, Object value) {
        if (value instanceof String) {
            stmt.bindString(index, (String) value);
        } else if (value != null) {
            stmt.bindLong(index, ((Number) value).longValue());
        }
    }

    /**
     * @param columns the columns after '_id', in property order
     */
    static void createTable(SQLiteDatabase db, String tablename, String columns, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + tablename + "' ('_id' INTEGER PRIMARY KEY ," + columns + ");");
    }
}
