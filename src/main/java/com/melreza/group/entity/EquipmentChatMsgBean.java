/*
 * Pairs an int code with a list of chat messages. Each message is a set of public strings: time,
 * head picture, id, text, nickname and phone number. There are no methods, so callers read and
 * write the fields directly.
 */
package com.melreza.group.entity;

import java.util.List;

public class EquipmentChatMsgBean {
    /**
     * code
     */
    public int code;

    /**
     * messages
     */
    public List<MessagesEntity> messages;


    public static class MessagesEntity {

        /**
         * happened_time
         */
        public String happened_time;


        /**
         * headpic
         */
        public String headpic;

        /**
         * id
         */
        public String id;

        /**
         * message
         */
        public String message;

        /**
         * nickname
         */

        public String nickname;

        /**
         * phone_number
         */
        public String phone_number;
    }
}
