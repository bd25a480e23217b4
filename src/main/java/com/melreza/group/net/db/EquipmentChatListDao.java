package com.melreza.group.net.db;

import android.database.sqlite.SQLiteDatabase;

import com.melreza.group.entity.EquipmentChatList;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of EquipmentChatList to table EQUIPMENT_CHAT_LIST (会话表): the devices that have
 * a conversation in the message list. Same columns as EQUIPMENT.
 */
public class EquipmentChatListDao extends EquipmentBaseDao<EquipmentChatList> {
    public static final String TABLENAME = "EQUIPMENT_CHAT_LIST";

    /**
     * greenDAO reads the properties of each DAO class from its own nested Properties class.
     */
    public static class Properties {
        public final static Property Id = EquipmentDao.Properties.Id;
        public final static Property EId = EquipmentDao.Properties.EId;
        public final static Property Equipment_name = EquipmentDao.Properties.Equipment_name;
        public final static Property Equipment_position = EquipmentDao.Properties.Equipment_position;
        public final static Property Equipment_online = EquipmentDao.Properties.Equipment_online;
        public final static Property Equipment_communication = EquipmentDao.Properties.Equipment_communication;
        public final static Property Equipment_group = EquipmentDao.Properties.Equipment_group;
        public final static Property Equipment_signal = EquipmentDao.Properties.Equipment_signal;
        public final static Property Head_pic = EquipmentDao.Properties.Head_pic;
    }

    public EquipmentChatListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected EquipmentChatList newEntity() {
        return new EquipmentChatList();
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, TABLENAME, ifNotExists);
    }
}
