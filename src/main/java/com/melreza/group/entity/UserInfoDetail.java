/*
 * Holds an int code and one UserEntity with public profile fields. There are no methods.
 */
package com.melreza.group.entity;

public class UserInfoDetail {

    /**
     * code
     */
    public int code;
    /**
     * user
     */
    public UserEntity user;

    /**
     * Has the same eight fields as UserLoginInfo.UserEntity and FirstContact.ContactMenEntity, but
     * is a separate type, so values must be copied field by field between them.
     */
    public static class UserEntity {
        /**
         * headpic
         */
        public String headpic;
        /**
         * is_group
         */
        public int is_group;
        /**
         * nickname
         */
        public String nickname;
        /**
         * phone_number
         */
        public String phone_number;
        /**
         * rc_token
         */
        public String rc_token;
        /**
         * register_time
         */
        public String register_time;
        /**
         * user_admin
         */
        public int user_admin;
        /**
         * user_id
         */
        public int user_id;
    }
}
