/*
 * Holds a parsed answer: a status code and a list of devices. Each device has coordinates, a name
 * and a position as strings, plus integer online and inner communication values.
 */
package com.melreza.group.entity;

import java.util.List;

/**
 * get-all-monitors answer: code and every device of the user's units.
 */
public class AllMonitors {
    /**
     * There are no setters or constructors, so these fields keep their defaults (0, null) unless
     * they are filled by reflection, as Gson does.
     */
    private int code;
    private List<MonitorsEntity> monitors;

    public int getCode() {
        return code;
    }

    public List<MonitorsEntity> getMonitors() {
        return monitors;
    }

    /**
     * Coordinates stay strings here, so a caller must parse them before doing any arithmetic.
     */
    public static class MonitorsEntity {
        private String longitude;
        private String latitude;
        private int online;
        private int inner_communication;
        private String name;
        private String position;

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public int getOnline() {
            return online;
        }

        public int getInner_communication() {
            return inner_communication;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }
    }
}
