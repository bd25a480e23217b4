/*
 * Holds an int code, a message string, a token string and one UserEntity, all as public fields
 * with no methods.
 */
package com.melreza.group.entity;

public class UserLoginInfo {

    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * token
     */
    public String token;
    /**
     * user
     */
    public UserEntity user;

    /**
     * A separate type from UserInfoDetail.UserEntity even though the fields match. is_group and
     * user_admin are ints whose values are not read here.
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
