package com.melreza.group.net.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melreza.group.entity.EquipmentChatList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of the nine device columns, shared by EQUIPMENT and EQUIPMENT_CHAT_LIST. EID is
 * UNIQUE, so insertOrReplace of an entity whose id is null replaces the row of the same device.
 */
public abstract class EquipmentBaseDao<T extends EquipmentChatList> extends AbstractDao<T, Long> {

    public EquipmentBaseDao(DaoConfig config, DaoSession daoSession) {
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
    protected void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEquipment_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEquipment_position(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEquipment_online(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEquipment_communication(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setEquipment_group(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEquipment_signal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHead_pic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getEId());
        bindString(stmt, 3, entity.getEquipment_name());
        bindString(stmt, 4, entity.getEquipment_position());
        bindInt(stmt, 5, entity.getEquipment_online());
        bindInt(stmt, 6, entity.getEquipment_communication());
        bindInt(stmt, 7, entity.getEquipment_group());
        bindInt(stmt, 8, entity.getEquipment_signal());
        bindString(stmt, 9, entity.getHead_pic());
    }

    static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    static void bindInt(SQLiteStatement stmt, int index, Integer value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    static void createTable(SQLiteDatabase db, String tablename, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + tablename + "' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EID' TEXT NOT NULL UNIQUE ," + // 1: eId
                "'EQUIPMENT_NAME' TEXT," + // 2: equipment_name
                "'EQUIPMENT_POSITION' TEXT," + // 3: equipment_position
                "'EQUIPMENT_ONLINE' INTEGER," + // 4: equipment_online
                "'EQUIPMENT_COMMUNICATION' INTEGER," + // 5: equipment_communication
                "'EQUIPMENT_GROUP' INTEGER," + // 6: equipment_group
                "'EQUIPMENT_SIGNAL' INTEGER," + // 7: equipment_signal
                "'HEAD_PIC' TEXT);"); // 8: head_pic
    }
}
