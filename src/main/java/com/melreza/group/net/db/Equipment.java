package com.melreza.group.net.db;

import com.melreza.group.entity.EquipmentChatList;

/**
 * One row of table EQUIPMENT: a monitoring device as the message server lists it. Same nine fields
 * as a chat-list entry. Stored rows always carry a device id (eId).
 */
public class Equipment extends EquipmentChatList {

    public Equipment() {
    }

    public Equipment(Long id, String eId, String equipment_name, String equipment_position, Integer equipment_online, Integer equipment_communication, Integer equipment_group, Integer equipment_signal, String head_pic) {
        super(id, eId, equipment_name, equipment_position, equipment_online, equipment_communication, equipment_group, equipment_signal, head_pic);
    }
}
