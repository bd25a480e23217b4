// Stands in for the app's device message server (msg.server.example:8123, TLS with the key of stubs/tls.p12): DataHeader frames carrying the
// MelrezaProto.Melreza messages, answering the app's requests from the State it shares with BackendServer and
// pushing device state changes and alarms that BackendServer's /stub hooks raise.
package stub.server;

import MelrezaProto.Melreza;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Accepts TLS connections on loopback port 8123 and gives each a session with its own daemon
 * reader thread; a failed read or write closes and drops the session. The reader parses frames and
 * answers each while holding the State lock. Command 101 binds the session to the user whose token
 * it carries. Until then, and for command 100, requests get no reply. Replies and pushes are all
 * written by send. The static push methods reach only registered sessions whose user's unit
 * subtree holds the device's unit, and some then resend state counts to every registered session.
 */
class MessageServer {
    static class Session {
        final Socket socket;
        final DataOutputStream out;
        State.User user;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    private static final String[] COMMANDS = {"", "复位", "消音", "自检"};
    private static final List<Session> sessions = new CopyOnWriteArrayList<>();
    private static ServerSocket server;
    private static Thread acceptor;
    private static State state;

    static void start(State s, SSLContext tls) throws IOException {
        state = s;
        final ServerSocket ss = tls.getServerSocketFactory().createServerSocket(8123, 50, InetAddress.getByName("127.0.0.1"));
        server = ss;
        acceptor = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    final Session session = new Session(ss.accept());
                    sessions.add(session);
                    Thread reader = new Thread(() -> read(session), "stub-msg-session");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stub-msg-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static void stop() {
        try {
            server.close();
            acceptor.join(); // the port is free only once the blocked accept() has returned
        } catch (IOException | InterruptedException ignored) {
        }
        for (Session s : sessions) close(s);
    }

    private static void close(Session s) {
        sessions.remove(s);
        try {
            s.socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Reads frames: 4-byte length (counting the 24-byte header), 16 header bytes, 4-byte command, body. */
    private static void read(Session s) {
        try {
            DataInputStream in = new DataInputStream(s.socket.getInputStream());
            while (true) {
                int length = in.readInt();
                in.readFully(new byte[16]);
                int command = in.readInt();
                byte[] body = new byte[length - 24];
                in.readFully(body);
                synchronized (state) {
                    answer(s, command, body);
                }
            }
        } catch (Exception e) {
            close(s);
        }
    }

    private static void answer(Session s, int command, byte[] body) throws IOException {
        if (command == 101) {
            s.user = state.userByToken(Melreza.Register_c.parseFrom(body).getToken());
            send(s, 201, Melreza.Register_s.newBuilder().setCode(s.user == null ? 0 : 1).build().toByteArray());
            return;
        }
        if (s.user == null || command == 100) return;
        if (command == 1001) {
            Melreza.Monitor_init_s.Builder b = Melreza.Monitor_init_s.newBuilder();
            for (State.Device d : state.devicesSeenBy(s.user)) b.addMonitorInfo(info(d));
            send(s, 2001, b.build().toByteArray());
        } else if (command == 1005) {
            send(s, 2014, counts(s.user));
        } else if (command == 1002) {
            Melreza.Control_c c = Melreza.Control_c.parseFrom(body);
            State.Device d = device(s, c.getUId());
            if (d == null) return;
            String name = c.getC() == 20 ? "断电" : c.getC() > 0 && c.getC() < COMMANDS.length ? COMMANDS[c.getC()] : "命令" + c.getC();
            String time = State.now();
            send(s, 2006, Melreza.Control_s.newBuilder().setCode(d.online == 1 ? 1 : 0).setUId(d.u_id)
                    .setPhoneNumber(s.user.phone_number).setNickname(s.user.nickname).setHeadpic(s.user.headpic)
                    .setHappenedTime(time).setContent(d.online == 1 ? name : name + "失败，设备离线").build().toByteArray());
            if (d.online != 1) return;
            if (c.getC() == 1) d.alarm = 0;
            State.Msg m = state.addMessage(d.u_id, name + "成功", s.user.phone_number, 0);
            push(d, 2007, Melreza.Control_success_s.newBuilder().setUId(d.u_id).setName(d.name).setSuccessTime(m.happened_time)
                    .setControlContent(m.message).setPhoneNumber(s.user.phone_number).setHeadpic(s.user.headpic).build().toByteArray());
            if (c.getC() == 1) pushCounts();
        } else if (command == 1003) {
            State.Device d = device(s, Melreza.Messages_c.parseFrom(body).getUId());
            if (d == null) return;
            Melreza.Messages_s.Builder b = Melreza.Messages_s.newBuilder().setUId(d.u_id);
            for (State.Msg m : state.messages)
                if (m.u_id.equals(d.u_id) && m.alarm == 1)
                    b.addMessageInfo(Melreza.Message_info_single.newBuilder().setTime(m.happened_time).setNickname(d.name)
                            .setEventContent(m.message).setHeadpic(d.headpic).setPhoneNumber(m.phone_number)
                            .setIsSelf(m.phone_number.equals(s.user.phone_number) ? 1 : 0));
            send(s, 2008, b.build().toByteArray());
        } else if (command == 1004) {
            State.Device d = device(s, Melreza.History_data_c.parseFrom(body).getUId());
            if (d == null) return;
            Melreza.History_data_s.Builder b = Melreza.History_data_s.newBuilder().setUId(d.u_id).setName(d.name).setJoinTime(d.join_time);
            for (State.Reading r : d.readings)
                b.addSingleData(Melreza.History_single_data.newBuilder().setTemp1(r.temp1).setTemp2(r.temp2)
                        .setElectric(r.electric).setHappenedTime(r.happened_time));
            send(s, 2013, b.build().toByteArray());
        }
    }

    private static State.Device device(Session s, String uid) {
        State.Device d = state.device(uid);
        return d != null && state.sees(s.user, d.unit_id) ? d : null;
    }

    private static Melreza.Monitor_info_single info(State.Device d) {
        return Melreza.Monitor_info_single.newBuilder().setUId(d.u_id).setName(d.name).setOnline(d.online).setGroupId(d.unit_id)
                .setPosition(d.position).setInnerCommunication(d.inner_communication)
                .setSignalStrengthLevel(d.signal_strength_level).setHeadpic(d.headpic).build();
    }

    private static byte[] counts(State.User u) {
        int normal = 0, alarm = 0, disconnect = 0;
        for (State.Device d : state.devicesSeenBy(u)) {
            if (d.online == 0) disconnect++;
            else if (d.alarm == 1) alarm++;
            else normal++;
        }
        return Melreza.Monitor_state_count_s.newBuilder().setNormal(normal).setAlarm(alarm).setDisconnect(disconnect).build().toByteArray();
    }

    private static void pushCounts() {
        for (Session s : sessions) if (s.user != null) send(s, 2014, counts(s.user));
    }

    /** To every logged-in session whose user sees the device. */
    private static void push(State.Device d, int command, byte[] body) {
        for (Session s : sessions) if (s.user != null && state.sees(s.user, d.unit_id)) send(s, command, body);
    }

    static void pushState(State.Device d, int whichChanged) {
        push(d, 2002, Melreza.Monitor_state_change_s.newBuilder().setUId(d.u_id).setOnline(d.online)
                .setInnerCommunication(d.inner_communication).setSignalStrengthLevel(d.signal_strength_level)
                .setHeadpic(d.headpic).setWhichChanged(whichChanged).setTime(State.now()).build().toByteArray());
        pushCounts();
    }

    static void pushChange(State.Device d) {
        push(d, 2005, Melreza.Monitor_change_s.newBuilder().setChangeInfo(info(d)).build().toByteArray());
    }

    static void pushAlarm(State.Device d, State.Msg m) {
        push(d, 2009, Melreza.Alarm_s.newBuilder().setNickname(d.name).setUId(d.u_id).setTime(m.happened_time)
                .setEventContent(m.message).setPhoneNumber("").setHeadpic(d.headpic).build().toByteArray());
        pushCounts();
    }

    /** Writes one frame in DataHeader's layout. */
    private static void send(Session s, int command, byte[] body) {
        try {
            synchronized (s.out) {
                s.out.writeInt(body.length + 24);
                s.out.write(new byte[]{(byte) 0xF0, 0x01, 0, 0, 2, 0});
                s.out.writeShort(2000);
                s.out.writeInt(0);
                s.out.write(new byte[]{2, 0, 0, 0});
                s.out.writeInt(command);
                s.out.write(body);
                s.out.flush();
            }
        } catch (IOException e) {
            close(s);
        }
    }
}
