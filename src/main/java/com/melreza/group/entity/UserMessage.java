/*
 * Holds an int code and a UserEntity whose eight profile fields are private behind getters and
 * setters, unlike the public-field user types elsewhere in this package. Nothing here checks or
 * links the values: the setters simply store them and the getters return them.
 */
package com.melreza.group.entity;

public class UserMessage {

    /**
     * Stays 0 until setCode is called.
     */
    private int code;

    /**
     * Null until setUser is called, so getUser can return null.
     */
    private UserEntity user;

    public void setCode(int code) {
        this.code = code;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getCode() {
        return code;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * A static nested class, so it can be built on its own. The ints default to 0 and the strings
     * to null until their setters run.
     */
    public static class UserEntity {
        private String phone_number;
        private String headpic;
        private String rc_token;
        private String nickname;
        /**
         * is_group and user_admin are plain ints, and this class gives their values no meaning.
         */
        private int is_group;
        private int user_id;
        private String register_time;
        private int user_admin;

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setRc_token(String rc_token) {
            this.rc_token = rc_token;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setIs_group(int is_group) {
            this.is_group = is_group;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        public void setUser_admin(int user_admin) {
            this.user_admin = user_admin;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getRc_token() {
            return rc_token;
        }

        public String getNickname() {
            return nickname;
        }

        public int getIs_group() {
            return is_group;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getRegister_time() {
            return register_time;
        }

        public int getUser_admin() {
            return user_admin;
        }
    }
}
