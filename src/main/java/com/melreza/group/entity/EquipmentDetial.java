/*
 * Holds an int code and one MonitorEntity describing a monitor, both reached through plain getters
 * and setters. Inside MonitorEntity, six fields are private behind accessors, while six others are
 * public with none. Code must therefore reach online, join_time, inner_communication, monitor_id,
 * headpic and signal_strength_level directly.
 */
package com.melreza.group.entity;

public class EquipmentDetial {

    private int code;

    private MonitorEntity monitor;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMonitor(MonitorEntity monitor) {
        this.monitor = monitor;
    }

    public int getCode() {
        return code;
    }

    public MonitorEntity getMonitor() {
        return monitor;
    }

    /**
     * Every field is a String, including the coordinates and the signal level, so any numeric use
     * needs parsing by the caller.
     */
    public static class MonitorEntity {
        private String longitude;
        /**
         * Stored as phone_num, but written by setPhone_number and read by getPhone_number.
         */
        private String phone_num;
        public String online;
        public String join_time;
        public String inner_communication;
        private String latitude;
        public String monitor_id;
        public String headpic;
        private String name;
        public String signal_strength_level;
        private String u_id;
        private String  position;
        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }


        public void setName(String name) {
            this.name = name;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setPhone_number(String phone_num) {
            this.phone_num = phone_num;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getName() {
            return name;
        }

        public String getPhone_number() {
            return phone_num;
        }

        public String getPosition() {
            return position;
        }


        public String getU_id() {
            return u_id;
        }
    }
}
