package com.melreza.group.net.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melreza.group.entity.EquipmentChatList;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of the nine device columns, shared by EQUIPMENT and EQUIPMENT_CHAT_LIST. EID is
 * UNIQUE, so insertOrReplace of an entity whose id is null replaces the row of the same device.
 */
public abstract class EquipmentBaseDao<T extends EquipmentChatList> extends KeyedDao<T> {

    public EquipmentBaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setEId(string(cursor, offset + 1));
        entity.setEquipment_name(string(cursor, offset + 2));
        entity.setEquipment_position(string(cursor, offset + 3));
        entity.setEquipment_online(integer(cursor, offset + 4));
        entity.setEquipment_communication(integer(cursor, offset + 5));
        entity.setEquipment_group(integer(cursor, offset + 6));
        entity.setEquipment_signal(integer(cursor, offset + 7));
        entity.setHead_pic(string(cursor, offset + 8));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        bind(stmt, 1, entity.getId());
        bind(stmt, 2, entity.getEId());
        bind(stmt, 3, entity.getEquipment_name());
        bind(stmt, 4, entity.getEquipment_position());
        bind(stmt, 5, entity.getEquipment_online());
        bind(stmt, 6, entity.getEquipment_communication());
        bind(stmt, 7, entity.getEquipment_group());
        bind(stmt, 8, entity.getEquipment_signal());
        bind(stmt, 9, entity.getHead_pic());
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

    static void createTable(SQLiteDatabase db, String tablename, boolean ifNotExists) {
        createTable(db, tablename, "'EID' TEXT NOT NULL UNIQUE ,'EQUIPMENT_NAME' TEXT,'EQUIPMENT_POSITION' TEXT,"
                + "'EQUIPMENT_ONLINE' INTEGER,'EQUIPMENT_COMMUNICATION' INTEGER,'EQUIPMENT_GROUP' INTEGER,"
                + "'EQUIPMENT_SIGNAL' INTEGER,'HEAD_PIC' TEXT", ifNotExists);
    }
}
