// Stands in for the app's backend (HTTPS on port 5000, with the key of stubs/tls.p12: JSON, HTML pages, SMS codes, picture uploads) and, through
// MessageServer, its device message server; both run in this process and share one State. See stubs/API.md.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    interface Route {
        Object answer(Req r) throws Exception;
    }

    static class Req {
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        State.User user;
        int status = 200;

        String s(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return query.get(k);
            return e.getAsString().trim();
        }

        int i(String k) {
            String v = s(k);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }
    }

    static final Gson GSON = new Gson();
    static final String FILES = "https://app.example:5000/files/";
    static State state;
    private static HttpsServer http;
    private static final Map<String, Route> routes = new HashMap<>();
    private static final Set<String> open = new HashSet<>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-ins up: backend on 127.0.0.1:5000, message server on 127.0.0.1:8123");
    }

    /** Starts both servers with the state of stubs/data.json (or -Dstub.data); a second call does nothing. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        state = State.load(System.getProperty("stub.data", "stubs/data.json"));
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 5000), 0);
        SSLContext tls = tls();
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", BackendServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        MessageServer.start(state, tls);
    }

    /** The server side of TLS for both servers: the key in stubs/tls.p12, whose certificate the app's JVM trusts (see the pom). */
    private static SSLContext tls() throws Exception {
        char[] password = "stand-in".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/tls.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        http = null;
        MessageServer.stop();
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim();
            Req r = new Req();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                r.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8").trim() : "");
            }
            r.raw = readAll(ex.getRequestBody());
            r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = JsonParser.parseString(text).getAsJsonObject();
            Object answer;
            Route route = routes.get(path);
            synchronized (state) {
                if (path.startsWith("/files/")) {
                    answer = state.files.get(path.substring(7));
                    if (answer == null) r.status = 404;
                } else if (route == null) {
                    r.status = 404;
                    answer = fail("no such path: " + path);
                } else if (!open.contains(path) && (r.user = state.userByToken(ex.getRequestHeaders().getFirst("token"))) == null) {
                    answer = code(3, "登录已失效，请重新登录");
                } else {
                    answer = route.answer(r);
                }
            }
            byte[] out;
            String type = "application/json; charset=utf-8";
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- JSON pieces

    static JsonObject code(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message) {
        return code(1, message);
    }

    static JsonObject fail(String message) {
        return code(0, message);
    }

    static JsonObject put(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    static JsonObject userJson(State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("phone_number", u.phone_number);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headpic", u.headpic);
        o.addProperty("user_admin", u.user_admin);
        o.addProperty("is_group", 1);
        o.addProperty("rc_token", u.phone_number);
        o.addProperty("register_time", u.register_time);
        o.addProperty("unit_id", u.unit_id);
        return o;
    }

    static JsonArray usersJson(List<State.User> users) {
        JsonArray a = new JsonArray();
        for (State.User u : users) a.add(userJson(u));
        return a;
    }

    static JsonObject unitJson(State.Unit u) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        boolean units = !state.children(u.unit_id).isEmpty();
        o.addProperty("has_next_unit", units);
        o.addProperty("has_next_contact", units || !state.usersOf(u.unit_id).isEmpty());
        o.addProperty("has_next_monitors", units || !state.devicesOf(u.unit_id).isEmpty());
        return o;
    }

    static JsonArray childrenJson(int unitId) {
        JsonArray a = new JsonArray();
        for (State.Unit c : state.children(unitId)) a.add(unitJson(c));
        return a;
    }

    static JsonObject deviceJson(State.Device d) {
        JsonObject o = GSON.toJsonTree(d).getAsJsonObject();
        o.remove("readings");
        o.addProperty("monitor_id", Integer.parseInt(d.u_id));
        return o;
    }

    /** children_units and monitors{padding, monitors_m (online), monitors_l (offline)} of one unit. */
    static JsonObject monitorsOf(int unitId) {
        JsonArray online = new JsonArray(), offline = new JsonArray();
        for (State.Device d : state.devicesOf(unitId)) (d.online == 1 ? online : offline).add(deviceJson(d));
        JsonObject padding = new JsonObject();
        padding.addProperty("monitors_m", "在线设备");
        padding.addProperty("monitors_l", "离线设备");
        JsonObject monitors = put(put(put(new JsonObject(), "padding", padding), "monitors_m", online), "monitors_l", offline);
        return put(put(ok("ok"), "children_units", childrenJson(unitId)), "monitors", monitors);
    }

    static JsonObject messageJson(State.Msg m) {
        State.User u = state.user(m.phone_number);
        State.Device d = state.device(m.u_id);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(m.id));
        o.addProperty("happened_time", m.happened_time);
        o.addProperty("message", m.message);
        o.addProperty("phone_number", m.phone_number);
        o.addProperty("nickname", u != null ? u.nickname : d != null ? d.name : "");
        o.addProperty("headpic", u != null ? u.headpic : d != null ? d.headpic : "");
        return o;
    }

    /** Up to 10 messages of a device older than lastId, oldest first. */
    static JsonObject messagesJson(String uid, int lastId) {
        List<State.Msg> l = new ArrayList<>();
        for (State.Msg m : state.messages) if (m.u_id.equals(uid) && (lastId == 0 || m.id < lastId)) l.add(m);
        JsonArray a = new JsonArray();
        for (State.Msg m : l.subList(Math.max(0, l.size() - 10), l.size())) a.add(messageJson(m));
        return put(ok("ok"), "messages", a);
    }

    static boolean receives(State.User u, State.Notice n) {
        return n.receivers.contains(u.phone_number) || n.create_user.equals(u.phone_number);
    }

    // ---------------------------------------------------------------- HTML pages

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String noticePage(State.User u, State.Notice n) {
        if (n == null || !receives(u, n)) return page("公告", "<p>公告不存在</p>");
        if (!n.read_by.contains(u.phone_number)) n.read_by.add(u.phone_number);
        State.User by = state.user(n.create_user);
        return page(n.title, "<p>" + esc(by == null ? n.create_user : by.nickname) + " " + esc(n.create_time) + "</p>"
                + (n.picture == null || n.picture.isEmpty() ? "" : "<img src=\"" + esc(n.picture) + "\" width=\"100%\">")
                + "<p>" + esc(n.content) + "</p>");
    }

    static String report(State.User u, String type) {
        int days = "m".equals(type) ? 30 : "w".equals(type) ? 7 : 1;
        String title = "m".equals(type) ? "月报" : "w".equals(type) ? "周报" : "日报";
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
        StringBuilder b = new StringBuilder("<p>" + esc(since) + " 至 " + State.now() + "</p><table border=\"1\">"
                + "<tr><th>设备</th><th>位置</th><th>状态</th><th>告警</th><th>操作</th><th>最近读数</th></tr>");
        int alarms = 0;
        for (State.Device d : state.devicesSeenBy(u)) {
            int a = 0, c = 0;
            for (State.Msg m : state.messages)
                if (m.u_id.equals(d.u_id) && m.happened_time.compareTo(since) >= 0) {
                    if (m.alarm == 1) a++; else c++;
                }
            alarms += a;
            State.Reading r = d.readings.isEmpty() ? null : d.readings.get(d.readings.size() - 1);
            b.append("<tr><td>").append(esc(d.name)).append("</td><td>").append(esc(d.position)).append("</td><td>")
                    .append(d.online == 0 ? "离线" : d.alarm == 1 ? "告警" : "正常").append("</td><td>").append(a)
                    .append("</td><td>").append(c).append("</td><td>")
                    .append(r == null ? "-" : r.temp1 + "℃ / " + r.temp2 + "℃ / " + r.electric + "A").append("</td></tr>");
        }
        return page(title, b.append("</table><p>告警合计 ").append(alarms).append("</p>").toString());
    }

    // ---------------------------------------------------------------- endpoints

    static void route(String path, Route r) {
        routes.put(path, r);
    }

    static void openRoute(String path, Route r) {
        routes.put(path, r);
        open.add(path);
    }

    static boolean unitVisible(State.User u, State.Unit unit) {
        return unit != null && state.sees(u, unit.unit_id);
    }

    static JsonObject loginAnswer(State.User u) {
        String token = state.newSecret();
        state.tokens.put(token, u.phone_number);
        JsonObject o = ok("登录成功");
        o.addProperty("token", token);
        return put(o, "user", userJson(u));
    }

    static JsonObject uploadToken(String kind) {
        String key = kind + "-" + state.newSecret().substring(0, 12) + ".png";
        String token = state.newSecret();
        state.uploadTokens.put(token, key);
        JsonObject o = ok("ok");
        o.addProperty("qiniu_key", key);
        o.addProperty("qiniu_token", token);
        o.addProperty("whole_url", FILES + key);
        return o;
    }

    static JsonObject sms(String phone) {
        if (phone == null || phone.length() != 11) return fail("请输入正确的手机号");
        state.sendSms(phone);
        return ok("验证码已发送");
    }

    /** Multipart fields of an upload: name -> bytes (ISO-8859-1 keeps every byte). */
    static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + r.contentType.substring(at + 9).replace("\"", "").trim();
        for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static {
        openRoute("/api/v3000/login", r -> {
            State.User u = state.user(r.s("phone_number"));
            if (u == null || !u.password.equals(r.s("password"))) return fail("手机号或密码错误");
            return loginAnswer(u);
        });
        openRoute("/api/v3000/try-set-phone-number", r -> sms(r.s("phone_number")));
        openRoute("/api/v3000/try-validate", r -> {
            String phone = r.s("phone_number");
            if (!state.checkSms(phone, r.s("validate_number"))) return fail("验证码错误");
            State.User u = state.user(phone);
            return loginAnswer(u != null ? u : state.addUser(phone, "体验用户", 0, state.units.get(0).unit_id));
        });
        openRoute("/api/v3000/reset-password-1", r -> state.user(r.s("phone_number")) == null ? fail("该手机号未注册") : sms(r.s("phone_number")));
        openRoute("/api/v3000/reset-password-2", r -> state.checkSms(r.s("phone_number"), r.s("validate_number")) ? ok("验证成功") : fail("验证码错误"));
        openRoute("/api/v3000/reset-password-3", r -> {
            State.User u = state.user(r.s("phone_number"));
            String pw = r.s("new_password");
            if (u == null || !state.smsPassed.remove(u.phone_number)) return fail("请先验证手机号");
            if (pw == null || pw.isEmpty()) return fail("密码不能为空");
            u.password = pw;
            return ok("密码已重置");
        });
        openRoute("/api/v2000/register-unit-set-phone-number", r -> state.user(r.s("phone_number")) != null ? fail("该手机号已注册") : sms(r.s("phone_number")));
        openRoute("/api/v2000/register-unit-validate", r -> state.checkSms(r.s("phone_number"), r.s("validate_number")) ? ok("验证成功") : fail("验证码错误"));
        openRoute("/api/v2000/create-unit", r -> {
            String phone = r.s("phone_number");
            if (phone == null || !state.smsPassed.contains(phone) || state.user(phone) != null) return fail("请先验证手机号");
            if (r.s("unit_name") == null || r.s("unit_name").isEmpty()) return fail("企业名不能为空");
            State.Unit unit = new State.Unit();
            unit.unit_id = state.maxUnitId() + 1;
            unit.name = r.s("unit_name");
            unit.address = r.s("unit_address");
            unit.contact_person = r.s("contact_person");
            unit.contact_number = phone;
            unit.device_operation_password = State.lastSix(phone);
            unit.longitude = unit.latitude = "";
            unit.rc_group_name = "group-" + unit.unit_id;
            state.units.add(unit);
            state.addUser(phone, unit.contact_person, 1, unit.unit_id);
            state.smsPassed.remove(phone);
            return ok("企业创建成功");
        });

        route("/api/v3000/user", r -> put(ok("ok"), "user", userJson(r.user)));
        route("/api/v3000/first-get-contact", r -> {
            State.Unit root = state.unit(r.user.unit_id);
            List<State.User> others = new ArrayList<>();
            State.Unit top = root;
            while (state.unit(top.parent_id) != null) top = state.unit(top.parent_id);
            Set<Integer> ids = state.subtree(top.unit_id);
            for (State.User u : state.users) if (ids.contains(u.unit_id) && u != r.user) others.add(u);
            JsonObject o = put(put(ok("ok"), "root_unit", unitJson(root)), "children_units", childrenJson(root.unit_id));
            return put(put(o, "contact_men", usersJson(state.usersOf(root.unit_id))), "others", usersJson(others));
        });
        route("/api/v3000/get-contact-by-unit-id", r -> {
            State.Unit unit = state.unit(r.i("unit_id"));
            if (!unitVisible(r.user, unit)) return fail("单位不存在");
            return put(put(ok("ok"), "children_units", childrenJson(unit.unit_id)), "contact_men", usersJson(state.usersOf(unit.unit_id)));
        });
        route("/api/v3000/get-unit-detail-by-unit-id", r -> {
            State.Unit unit = state.unit(r.i("unit_id"));
            return unitVisible(r.user, unit) ? put(ok("ok"), "unit", unitJson(unit)) : fail("单位不存在");
        });
        route("/api/v3000/add-unit", r -> {
            State.Unit parent = state.unit(r.i("unit_id"));
            if (r.user.user_admin != 1 || !unitVisible(r.user, parent)) return fail("没有权限");
            State.Unit unit = new State.Unit();
            unit.unit_id = state.maxUnitId() + 1;
            unit.parent_id = parent.unit_id;
            unit.rc_group_name = "group-" + unit.unit_id;
            state.units.add(fillUnit(unit, r));
            return ok("添加成功");
        });
        route("/api/v3000/edit-unit", r -> {
            State.Unit unit = state.unit(r.i("unit_id"));
            if (r.user.user_admin != 1 || !unitVisible(r.user, unit)) return fail("没有权限");
            fillUnit(unit, r);
            return ok("修改成功");
        });
        route("/api/v3000/delete-unit", r -> {
            State.Unit unit = state.unit(r.i("unit_id"));
            if (r.user.user_admin != 1 || !unitVisible(r.user, unit) || unit.unit_id == r.user.unit_id) return fail("没有权限");
            if (!state.children(unit.unit_id).isEmpty() || !state.usersOf(unit.unit_id).isEmpty() || !state.devicesOf(unit.unit_id).isEmpty())
                return fail("请先删除该单位的下级单位、员工和设备");
            state.units.remove(unit);
            return ok("删除成功");
        });
        route("/api/v3000/get-user-detail", r -> {
            State.User u = state.user(r.s("phone_number"));
            return u == null || !state.sees(r.user, u.unit_id) ? fail("用户不存在") : put(ok("ok"), "user", userJson(u));
        });
        route("/api/v3000/add-user", r -> {
            String phone = r.s("phone_number");
            State.Unit unit = state.unit(r.i("unit_id"));
            if (r.user.user_admin != 1 || !unitVisible(r.user, unit)) return fail("没有权限");
            if (phone == null || phone.length() != 11) return fail("请输入正确的手机号");
            if (state.user(phone) != null) return fail("该手机号已注册");
            state.addUser(phone, r.s("nickname"), r.i("user_admin"), unit.unit_id);
            return ok("添加成功，初始密码为手机号后六位");
        });
        route("/api/v3000/edit-user", r -> {
            State.User u = state.user(r.s("phone_number"));
            if (u == null || r.user.user_admin != 1 || !state.sees(r.user, u.unit_id)) return fail("没有权限");
            u.nickname = r.s("nickname");
            u.user_admin = r.i("user_admin");
            return ok("修改成功");
        });
        route("/api/v3000/delete-user", r -> {
            State.User u = state.user(r.s("phone_number"));
            if (u == null || u == r.user || r.user.user_admin != 1 || !state.sees(r.user, u.unit_id)) return fail("没有权限");
            state.users.remove(u);
            state.tokens.values().removeIf(p -> p.equals(u.phone_number));
            return ok("删除成功");
        });
        route("/api/v3000/reset-nickname", r -> {
            String name = r.s("nickname");
            if (name == null || name.isEmpty()) return fail("昵称不能为空");
            r.user.nickname = name;
            return ok("修改成功");
        });
        route("/api/v3000/set-head-picture", r -> {
            if (r.s("whole_url") == null || r.s("whole_url").isEmpty()) return fail("缺少 whole_url");
            r.user.headpic = r.s("whole_url");
            return ok("头像已更新");
        });

        route("/api/v3000/first-get-monitors", r -> monitorsOf(r.user.unit_id));
        route("/api/v3000/get-monitors-by-unit-id", r -> {
            State.Unit unit = state.unit(r.i("unit_id"));
            return unitVisible(r.user, unit) ? monitorsOf(unit.unit_id) : fail("单位不存在");
        });
        route("/api/v3000/get-all-monitors", r -> {
            JsonArray a = new JsonArray();
            for (State.Device d : state.devicesSeenBy(r.user)) a.add(deviceJson(d));
            return put(ok("ok"), "monitors", a);
        });
        route("/api/v3000/monitor-detail", r -> {
            State.Device d = state.device(r.s("u_id"));
            return d == null || !state.sees(r.user, d.unit_id) ? fail("设备不存在") : put(ok("ok"), "monitor", deviceJson(d));
        });
        route("/api/v3000/monitor-gps-set", r -> {
            State.Device d = state.device(r.s("u_id"));
            if (d == null || !state.sees(r.user, d.unit_id)) return fail("设备不存在");
            for (String k : new String[]{"name", "position", "longitude", "latitude", "phone_num"}) if (r.s(k) == null) return fail("缺少 " + k);
            d.name = r.s("name");
            d.position = r.s("position");
            d.longitude = r.s("longitude");
            d.latitude = r.s("latitude");
            d.phone_num = r.s("phone_num");
            MessageServer.pushChange(d);
            return ok("修改成功");
        });
        route("/api/v3000/first-get-messages", r -> messagesJson(r.s("u_id"), 0));
        route("/api/v3000/get-messages", r -> messagesJson(r.s("u_id"), r.i("last_id")));
        route("/api/v3000/validate-operation-password", r ->
                state.unit(r.user.unit_id).device_operation_password.equals(r.s("operation_password")) ? ok("验证成功") : fail("操作密码错误"));
        route("/api/v3000/post-old-operation-password", r ->
                state.unit(r.user.unit_id).device_operation_password.equals(r.s("operation_password")) ? ok("验证成功") : fail("原操作密码错误"));
        route("/api/v3000/change-operation-password", r -> {
            String pw = r.s("operation_password");
            if (r.user.user_admin != 1) return fail("没有权限");
            if (pw == null || pw.length() != 6) return fail("操作密码为6位");
            state.unit(r.user.unit_id).device_operation_password = pw;
            return ok("操作密码已修改");
        });

        route("/api/v3000/report", r -> report(r.user, r.query.get("type")));
        route("/api/v2000/report", r -> report(r.user, r.query.get("type")));
        openRoute("/api/v3000/ding-help", r -> {
            StringBuilder b = new StringBuilder("<p>版本 " + esc(r.query.get("version")) + "</p><ul>");
            for (String f : new String[]{"设备消息：实时接收设备告警与状态变化", "设备控制：复位、消音、自检、断电（需操作密码）",
                    "设备管理：按单位浏览设备，查看地图与历史数据", "报表：日报、周报、月报", "通讯录：企业与员工管理",
                    "公告：发布、阅读与撤回", "讨论组与意见反馈"}) b.append("<li>").append(esc(f)).append("</li>");
            return page("功能介绍", b.append("</ul><p>当前接入单位 ").append(state.units.size()).append(" 个，设备 ")
                    .append(state.devices.size()).append(" 台。</p>").toString());
        });
        openRoute("/api/v3000/service-provision", r -> page("服务条款", "<p>条款类别 " + esc(r.query.get("type"))
                + "</p><ol><li>用户应妥善保管账号、密码与设备操作密码。</li><li>设备控制指令由用户发出，平台记录每次操作。</li>"
                + "<li>平台保存设备消息与报表，用于服务的提供与改进。</li></ol>"));

        route("/api/v2000/all-notice", r -> {
            JsonArray a = new JsonArray();
            for (State.Notice n : state.notices)
                if (receives(r.user, n)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(n.id));
                    o.addProperty("title", n.title);
                    o.addProperty("datetime", n.create_time);
                    a.add(o);
                }
            return put(ok("ok"), "notices", a);
        });
        route("/api/v3000/all-notice", r -> {
            boolean read = "1".equals(r.query.get("read_or_not"));
            JsonArray a = new JsonArray();
            for (State.Notice n : state.notices)
                if (receives(r.user, n) && n.read_by.contains(r.user.phone_number) == read) {
                    State.User by = state.user(n.create_user);
                    JsonObject cu = new JsonObject();
                    cu.addProperty("nickname", by == null ? "" : by.nickname);
                    cu.addProperty("phone_number", n.create_user);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", n.id);
                    o.addProperty("title", n.title);
                    o.addProperty("create_time", n.create_time);
                    o.addProperty("picture", n.picture);
                    a.add(put(o, "create_user", cu));
                }
            return put(ok("ok"), "notices", a);
        });
        route("/api/v2000/show-notice", r -> noticePage(r.user, state.notice(r.i("notice_id"))));
        route("/api/v3000/show-notice", r -> noticePage(r.user, state.notice(r.i("notice_id"))));
        route("/api/v3000/cancel-notice", r -> {
            State.Notice n = state.notice(r.i("notice_id"));
            if (n == null || !n.create_user.equals(r.user.phone_number)) return fail("只能撤回自己发布的公告");
            state.notices.remove(n);
            return ok("公告已撤回");
        });
        route("/api/v3000/add-notice", r -> {
            if (r.s("title") == null || r.s("title").isEmpty()) return fail("标题不能为空");
            State.Notice n = new State.Notice();
            for (State.Notice o : state.notices) n.id = Math.max(n.id, o.id);
            n.id++;
            n.title = r.s("title");
            n.content = r.s("content");
            n.picture = r.s("picture") == null ? "" : r.s("picture");
            n.create_time = State.now();
            n.create_user = r.user.phone_number;
            n.receivers.add(r.user.phone_number);
            Set<Integer> units = new HashSet<>();
            if (r.body.has("receive_unit_id_s"))
                for (JsonElement e : r.body.getAsJsonArray("receive_unit_id_s")) units.addAll(state.subtree(e.getAsInt()));
            for (State.User u : state.users) if (units.contains(u.unit_id) && !n.receivers.contains(u.phone_number)) n.receivers.add(u.phone_number);
            if (r.body.has("receive_user_phone_numbers"))
                for (JsonElement e : r.body.getAsJsonArray("receive_user_phone_numbers"))
                    if (state.user(e.getAsString()) != null && !n.receivers.contains(e.getAsString())) n.receivers.add(e.getAsString());
            if (n.receivers.size() < 2) return fail("请选择接收人");
            state.notices.add(n);
            return ok("发布成功");
        });
        route("/api/v3000/feed-back", r -> {
            if ((r.s("text_content") == null || r.s("text_content").isEmpty())) return fail("反馈内容不能为空");
            state.feedbacks.add(new String[]{r.user.phone_number, r.s("text_content"), r.s("whole_url")});
            return ok("感谢您的反馈");
        });
        route("/api/v3000/get-qiniu-token", r -> uploadToken("head"));
        route("/api/v3000/notice-get-qiniu-token", r -> uploadToken("notice"));
        route("/api/v3000/feed-back-get-qiniu-token", r -> uploadToken("feedback"));
        openRoute("/upload", r -> {
            Map<String, byte[]> parts = multipart(r);
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            // An upload passes only with a token that uploadToken handed out, paired with its key;
            // a Qiniu upload token is a signed upload policy that Qiniu checks by its signature.
            if (key == null || !key.equals(state.uploadTokens.get(token)) || !parts.containsKey("file")) {
                r.status = 401;
                JsonObject o = new JsonObject();
                o.addProperty("error", "bad token or key");
                return o;
            }
            state.files.put(key, parts.get("file"));
            StringBuilder hash = new StringBuilder();
            // The hash here is the file's SHA-1 in hex; Qiniu's upload answer instead carries its
            // own etag, a URL-safe Base64 value.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(parts.get("file"))) hash.append(String.format("%02x", b));
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("hash", hash.toString());
            return o;
        });

        // Hooks for tests and runs: what a phone and a device would do.
        openRoute("/stub/sms", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("phone_number", r.s("phone_number"));
            o.addProperty("validate_number", state.smsCodes.get(r.s("phone_number")));
            return o;
        });
        openRoute("/stub/feedback", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", state.feedbacks.size());
            String[] last = state.feedbacks.isEmpty() ? new String[3] : state.feedbacks.get(state.feedbacks.size() - 1);
            o.addProperty("phone_number", last[0]);
            o.addProperty("text_content", last[1]);
            o.addProperty("whole_url", last[2]);
            return o;
        });
        openRoute("/stub/alarm", r -> {
            State.Device d = state.device(r.s("u_id"));
            if (d == null) return fail("设备不存在");
            if (r.s("event_content") == null || r.s("event_content").isEmpty()) return fail("缺少 event_content");
            d.alarm = 1;
            MessageServer.pushAlarm(d, state.addMessage(d.u_id, r.s("event_content"), "", 1));
            return ok("告警已发出");
        });
        openRoute("/stub/state", r -> {
            State.Device d = state.device(r.s("u_id"));
            if (d == null) return fail("设备不存在");
            int which = 0;
            if (r.s("online") != null && r.i("online") != d.online) {
                d.online = r.i("online");
                which = 1;
            }
            if (r.s("signal_strength_level") != null && r.i("signal_strength_level") != d.signal_strength_level) {
                d.signal_strength_level = r.i("signal_strength_level");
                which = 3;
            }
            if (r.s("inner_communication") != null && r.i("inner_communication") != d.inner_communication) {
                d.inner_communication = r.i("inner_communication");
                which = 2;
            }
            if (which == 0) return fail("状态未变化");
            MessageServer.pushState(d, which);
            return ok("状态已推送");
        });
    }

    static State.Unit fillUnit(State.Unit unit, Req r) {
        unit.name = r.s("name");
        unit.contact_person = r.s("contactperson");
        unit.contact_number = r.s("contactnumber");
        unit.device_operation_password = r.s("device_operation_password");
        unit.address = r.s("address");
        unit.longitude = r.s("longitude");
        unit.latitude = r.s("latitude");
        return unit;
    }
}
