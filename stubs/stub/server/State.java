// Stands in for the app's backend and message server: the state both share, in memory, seeded from stubs/data.json.
package stub.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Holds the stub's data in memory, loaded by Gson into the five lists; Gson skips the transient
 * maps, so tokens, SMS codes, uploads and feedback start empty on every load. Lookups scan the
 * lists in order. Visibility follows the unit tree through subtree, which keeps adding units whose
 * parent is already in the set until nothing new joins. New message ids are the last message's id
 * plus one, and new user ids are the highest user id plus one.
 */
class State {
    static class Unit {
        int unit_id, parent_id;
        String name, address, contact_person, contact_number, device_operation_password, longitude, latitude, rc_group_name;
    }

    static class User {
        int user_id, unit_id, user_admin;
        String phone_number, password, nickname, headpic, register_time;
    }

    static class Reading {
        float temp1, temp2, electric;
        String happened_time;
    }

    static class Device {
        int unit_id, online, inner_communication, signal_strength_level, alarm;
        String u_id, name, position, longitude, latitude, phone_num, join_time, headpic = "";
        List<Reading> readings = new ArrayList<>();
    }

    static class Notice {
        int id;
        String title, content, picture, create_time, create_user;
        List<String> receivers = new ArrayList<>();
        List<String> read_by = new ArrayList<>();
    }

    static class Msg {
        int id, alarm;
        String u_id, happened_time, message, phone_number;
    }

    List<Unit> units;
    List<User> users;
    List<Device> devices;
    List<Notice> notices;
    List<Msg> messages;

    transient final Map<String, String> tokens = new HashMap<>();        // login token -> phone number
    transient final Map<String, String> smsCodes = new HashMap<>();      // phone number -> last code sent
    transient final Set<String> smsPassed = new HashSet<>();             // phone numbers whose code was validated
    transient final Map<String, String> uploadTokens = new HashMap<>();  // upload token -> key
    transient final Map<String, byte[]> files = new HashMap<>();
    transient final List<String[]> feedbacks = new ArrayList<>();
    private static final Random random = new Random();

    static State load(String file) throws Exception {
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, State.class);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newSecret() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String sendSms(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        smsPassed.remove(phone);
        return code;
    }

    /** Checks the code last sent to phone; a code is good once. */
    boolean checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        smsPassed.add(phone);
        return true;
    }

    User userByToken(String token) {
        return token == null ? null : user(tokens.get(token.trim()));
    }

    User user(String phone) {
        for (User u : users) if (u.phone_number.equals(phone)) return u;
        return null;
    }

    Unit unit(int id) {
        for (Unit u : units) if (u.unit_id == id) return u;
        return null;
    }

    Device device(String uid) {
        for (Device d : devices) if (d.u_id.equals(uid)) return d;
        return null;
    }

    Notice notice(int id) {
        for (Notice n : notices) if (n.id == id) return n;
        return null;
    }

    List<Unit> children(int unitId) {
        List<Unit> l = new ArrayList<>();
        for (Unit u : units) if (u.parent_id == unitId && u.unit_id != unitId) l.add(u);
        return l;
    }

    List<User> usersOf(int unitId) {
        List<User> l = new ArrayList<>();
        for (User u : users) if (u.unit_id == unitId) l.add(u);
        return l;
    }

    List<Device> devicesOf(int unitId) {
        List<Device> l = new ArrayList<>();
        for (Device d : devices) if (d.unit_id == unitId) l.add(d);
        return l;
    }

    /** The unit and every unit below it. */
    Set<Integer> subtree(int unitId) {
        Set<Integer> ids = new HashSet<>();
        ids.add(unitId);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Unit u : units) if (ids.contains(u.parent_id) && ids.add(u.unit_id)) grew = true;
        }
        return ids;
    }

    /** The devices a user sees: those of the user's unit and the units below it. */
    List<Device> devicesSeenBy(User user) {
        Set<Integer> ids = subtree(user.unit_id);
        List<Device> l = new ArrayList<>();
        for (Device d : devices) if (ids.contains(d.unit_id)) l.add(d);
        return l;
    }

    /** Whether the unit is the user's or one below it. */
    boolean sees(User user, int unitId) {
        return subtree(user.unit_id).contains(unitId);
    }

    Msg addMessage(String uid, String text, String phone, int alarm) {
        Msg m = new Msg();
        m.id = messages.isEmpty() ? 1 : messages.get(messages.size() - 1).id + 1;
        m.u_id = uid;
        m.happened_time = now();
        m.message = text;
        m.phone_number = phone;
        m.alarm = alarm;
        messages.add(m);
        return m;
    }

    int maxUnitId() {
        int max = 0;
        for (Unit u : units) max = Math.max(max, u.unit_id);
        return max;
    }

    static String lastSix(String phone) {
        return phone.length() > 6 ? phone.substring(phone.length() - 6) : phone;
    }

    User addUser(String phone, String nickname, int admin, int unitId) {
        User u = new User();
        int max = 0;
        for (User o : users) max = Math.max(max, o.user_id);
        u.user_id = max + 1;
        u.phone_number = phone;
        u.password = lastSix(phone);
        u.nickname = nickname;
        u.user_admin = admin;
        u.unit_id = unitId;
        u.headpic = "";
        u.register_time = now();
        users.add(u);
        return u;
    }
}
