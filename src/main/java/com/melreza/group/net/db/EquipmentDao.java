package com.melreza.group.net.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of Equipment to table EQUIPMENT, keyed by the Long id, unique on EID.
 */
public class EquipmentDao extends EquipmentBaseDao<Equipment> {
    public static final String TABLENAME = "EQUIPMENT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EId = new Property(1, String.class, "eId", false, "EID");
        public final static Property Equipment_name = new Property(2, String.class, "equipment_name", false, "EQUIPMENT_NAME");
        public final static Property Equipment_position = new Property(3, String.class, "equipment_position", false, "EQUIPMENT_POSITION");
        public final static Property Equipment_online = new Property(4, Integer.class, "equipment_online", false, "EQUIPMENT_ONLINE");
        public final static Property Equipment_communication = new Property(5, Integer.class, "equipment_communication", false, "EQUIPMENT_COMMUNICATION");
        public final static Property Equipment_group = new Property(6, Integer.class, "equipment_group", false, "EQUIPMENT_GROUP");
        public final static Property Equipment_signal = new Property(7, Integer.class, "equipment_signal", false, "EQUIPMENT_SIGNAL");
        public final static Property Head_pic = new Property(8, String.class, "head_pic", false, "HEAD_PIC");
    }

    public EquipmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected Equipment newEntity() {
        return new Equipment();
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, TABLENAME, ifNotExists);
    }
}
