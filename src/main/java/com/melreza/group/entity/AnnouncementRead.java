package com.melreza.group.entity;

import java.util.List;

/**
 * v3000 all-notice answer (read_or_not 0 or 1): code and the notices with their publisher.
 */
public class AnnouncementRead {
    public int code;
    public List<NoticesEntity> notices;

    public static class NoticesEntity {
        public int id;
        public String title;
        public String create_time;
        public String picture;
        public CreateUserEntity create_user;
    }

    public static class CreateUserEntity {
        public String nickname;
        public String phone_number;
    }
}
