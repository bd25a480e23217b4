/*
 * Frames protobuf bodies with DataHeader, hands them to IMSocketManager.packetDispatch and checks
 * the effects: EventBus events caught by this class's onEvent methods, the device cache in
 * IMDeviceInfoManager, rows in the database and system notifications. setUp opens the database,
 * clears the singleton caches, starts each manager with the application and only then registers
 * for events; tearDown reverses the registration, cancels the heartbeat timer and closes the
 * database. Whether the process counts as foreground is set through the ActivityManager shadow.
 * One test instead connects a real SocketThread to a loopback server to check that closing it ends
 * its event loops.
 */
package com.melreza.group.net.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.google.protobuf.MessageLite;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.MsgList;
import com.melreza.group.net.event.ConfirmEvent;
import com.melreza.group.net.event.DeviceEvent;
import com.melreza.group.net.event.MsgEvent;
import com.melreza.group.net.network.IMMsgServerHandler;
import com.melreza.group.net.network.SocketThread;
import com.melreza.group.net.other.DataHeader;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import MelrezaProto.Melreza;
import de.greenrobot.event.EventBus;
import io.netty.buffer.ByteBuf;
import io.netty.channel.EventLoopGroup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Server packets framed with DataHeader and fed to packetDispatch, as the socket handler does.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSocketManagerTest {
    /**
     * ConfirmEvent objects are kept as they are, while device and message events become "device
     * <msg> <type>" and "msg <msg> <type>" strings, so a whole sequence can be compared in one
     * assertion.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;

    /**
     * The greenrobot EventBus finds these handlers by the name onEvent and picks one by the
     * event's parameter type.
     */
    public void onEvent(ConfirmEvent event) {
        events.add(event);
    }

    public void onEvent(DeviceEvent event) {
        events.add("device " + event.msg + " " + event.type);
    }

    public void onEvent(MsgEvent event) {
        events.add("msg " + event.msg + " " + event.type);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DBInterface.instance().initDbHelp();
        // The managers are singletons that outlive each test, so their caches are cleared before
        // every test.
        IMDeviceInfoManager.instance().clear();
        IMMessageManager.instance().getMd().clear();
        for (IMManager manager : new IMManager[]{IMHeartBeatManager.instance(), IMLoginManager.instance(),
                IMMessageManager.instance(), IMNotificationManager.instance(), IMDeviceInfoManager.instance()}) {
            manager.onStartIMManager(app);
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        IMHeartBeatManager.instance().cancelHeartbeatTimer();
        DBInterface.instance().close();
    }

    private static void dispatch(int command, MessageLite body) {
        IMSocketManager.instance().packetDispatch(new DataHeader().encode(command, body.toByteArray()));
    }

    private static Melreza.Monitor_info_single device(String id, String name) {
        return Melreza.Monitor_info_single.newBuilder().setUId(id).setName(name).setOnline(1)
                .setInnerCommunication(1).setSignalStrengthLevel(3).build();
    }

    private static List<MsgList> storedMessages() {
        return DBInterface.instance().equipmentChatListDao().getSession().loadAll(MsgList.class);
    }

    private void setBackground(boolean background) {
        // The shadow lists only this app's process; service importance stands for background and
        // foreground importance for foreground, so any check of running processes sees the chosen
        // state.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void loginReplySucceedsOnlyForCodeOne() {
        dispatch(201, Melreza.Register_s.newBuilder().setCode(1).build());
        dispatch(201, Melreza.Register_s.newBuilder().setCode(0).build());

        // One event per packet, in order: code 1 gives SUCCESS and code 0 gives FAILURE.
        assertEquals(2, events.size());
        assertEquals(ConfirmEvent.SUCCESS, events.get(0));
        assertEquals(ConfirmEvent.FAILURE, events.get(1));
    }

    @Test
    public void theHandlerReleasesEachFrameItDispatches() {
        ByteBuf frame = new DataHeader().encode(201, Melreza.Register_s.newBuilder().setCode(1).build().toByteArray());
        new IMMsgServerHandler().channelRead(null, frame);

        assertEquals(ConfirmEvent.SUCCESS, events.get(0));
        // A reference count of 0 means the handler released the frame after dispatching it; an
        // unreleased frame would keep a count of 1.
        assertEquals(0, frame.refCnt());
    }

    @Test
    public void closingAConnectedSocketThreadEndsItsEventLoops() throws Exception {
        // doConnect and close can change the shared socket state, so it is saved here and put back
        // in finally.
        int state = IMSocketManager.instance().getSocketState();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketThread thread = new SocketThread("127.0.0.1", server.getLocalPort());
            thread.doConnect();
            thread.close();

            // The event loop group is a private field, so reflection reads it in order to await
            // its termination.
            Field field = SocketThread.class.getDeclaredField("group");
            field.setAccessible(true);
            EventLoopGroup group = (EventLoopGroup) field.get(thread);
            // after the loops' quiet period; the disconnect callback has run by then
            assertTrue(group.terminationFuture().await(10000));
        } finally {
            IMSocketManager.instance().setSocketState(state);
        }
    }

    @Test
    public void deviceListAndStateChangeLandInCacheAndDatabase() {
        setBackground(false);
        dispatch(2001, Melreza.Monitor_init_s.newBuilder()
                .addMonitorInfo(device("7", "pump")).addMonitorInfo(device("8", "fan")).build());
        // The same device listed again replaces its row, matched by device id.
        dispatch(2001, Melreza.Monitor_init_s.newBuilder().addMonitorInfo(device("7", "pump 2")).build());

        assertEquals("pump 2", IMDeviceInfoManager.instance().getMdById("7").getEquipment_name());
        List<String> stored = new ArrayList<>();
        for (com.melreza.group.net.db.Equipment e : DBInterface.instance().getEquipment()) {
            stored.add(e.getEId() + " " + e.getEquipment_name());
        }
        Collections.sort(stored);
        // Sorted because the stored order is not relied on; device 7 appears once, so the second
        // listing replaced its row rather than adding one.
        assertEquals("[7 pump 2, 8 fan]", stored.toString());

        // A state change with whichChanged 2 and innerCommunication 0 updates the cached device
        // and stores one message for it carrying the packet's time.
        dispatch(2002, Melreza.Monitor_state_change_s.newBuilder().setUId("7").setOnline(0)
                .setInnerCommunication(0).setSignalStrengthLevel(1).setWhichChanged(2).setTime("12:00").build());
        // An unknown device is ignored.
        dispatch(2002, Melreza.Monitor_state_change_s.newBuilder().setUId("9").setWhichChanged(2).build());

        assertEquals(0, (int) IMDeviceInfoManager.instance().getMdById("7").getEquipment_online());
        assertEquals(1, (int) IMDeviceInfoManager.instance().getMdById("7").getEquipment_signal());
        List<MsgList> messages = storedMessages();
        assertEquals(1, messages.size());
        assertEquals("7", messages.get(0).getS_Id());
        assertEquals("通讯中断", messages.get(0).getS_content());
        assertEquals("12:00", messages.get(0).getS_time());
        // Each device-list packet posts a DeviceEvent with null msg and type 1; the known device's
        // state change posts a DeviceEvent and a MsgEvent with id 7 and type 2; the unknown id
        // posts nothing.
        assertEquals("[device null 1, device null 1, device 7 2, msg 7 2]", events.toString());
    }

    @Test
    public void aRenameKeepsTheDevicesSignalAndHeadPicture() {
        dispatch(2001, Melreza.Monitor_init_s.newBuilder()
                .addMonitorInfo(device("7", "pump").toBuilder().setHeadpic("pump.png")).build());
        dispatch(2005, Melreza.Monitor_change_s.newBuilder().setChangeInfo(device("7", "pump 2")).build());

        com.melreza.group.net.db.Equipment stored = DBInterface.instance().getEquipment().get(0);
        assertEquals("pump 2", stored.getEquipment_name());
        assertEquals(3, (int) stored.getEquipment_signal());
        // The change packet carries no head picture, and the one from the first listing is still
        // stored.
        assertEquals("pump.png", stored.getHead_pic());
    }

    @Test
    public void alarmsReachDatabaseRedPointsAndChatList() {
        setBackground(false);
        dispatch(2009, Melreza.Alarm_s.newBuilder().setUId("7").setNickname("pump").setEventContent("fire").build());
        dispatch(2009, Melreza.Alarm_s.newBuilder().setUId("7").setNickname("pump").setEventContent("smoke")
                .setPhoneNumber("13800000001").build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // In the foreground, neither alarm produces a notification.
        assertEquals(0, shadowOf(notifications).size());

        setBackground(true);
        dispatch(2009, Melreza.Alarm_s.newBuilder().setUId("8").setNickname("fan").setEventContent("hot")
                .setPhoneNumber("13800000002").build());

        // Only the two foreground alarms post a MsgEvent, each with type 3; the background alarm
        // produces one notification instead.
        assertEquals("[msg 7 3, msg 7 3]", events.toString());
        assertEquals(1, shadowOf(notifications).size());
        List<String> stored = new ArrayList<>();
        for (MsgList msg : storedMessages()) {
            stored.add(msg.getS_Id() + " " + msg.getS_content() + " " + msg.getPhone_number());
        }
        Collections.sort(stored);
        // One row per device remains: device 7's second alarm replaced its first, and device 8 has
        // its own.
        assertEquals("[7 smoke 13800000001, 8 hot 13800000002]", stored.toString());

        // FragmentPage1 sets the red point of each foreground message's device and lists the device as a chat.
        DBInterface db = DBInterface.instance();
        // Device 7 is processed twice, yet red points are counted per device, so the total is 2.
        for (String id : new String[]{"7", "7", "8"}) {
            MsgList msg = IMMessageManager.instance().getMdById(id);
            db.insertOrReplaceRedPoint(msg.getS_Id());
            db.insertOrReplaceChatListDao(msg);
        }
        assertEquals(2, db.getRedPointAll());
        db.updataPointEmpty("7");
        assertEquals(1, db.getRedPointAll());
        List<MsgList> chats = db.getAllChatList();
        assertEquals(2, chats.size());
        // getMdById gives device 7's latest alarm, so the first chat holds "smoke".
        assertEquals("smoke", chats.get(0).getS_content());
        // Either removal call takes one chat off the list, leaving it empty after both.
        db.deleteChatListEquipment(chats.get(0));
        db.deleteMsgList(chats.get(1));
        assertTrue(db.getAllChatList().isEmpty());
    }

    @Test
    public void aStateChangeInTheBackgroundIsStampedWithTheAfternoonHour() {
        // a zone where it is now 15:00 (or 16:00 if the hour turns meanwhile)
        TimeZone zone = TimeZone.getDefault();
        // Current UTC hour from the epoch time: for example at hour 7 the offset is (15 - 7) = 8
        // hours, and at hour 20 it is -5 hours, both making local time 15:xx.
        long hour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) ((15 - hour) * 3600000), "afternoon"));
        try {
            setBackground(true);
            dispatch(2001, Melreza.Monitor_init_s.newBuilder().addMonitorInfo(device("7", "pump")).build());
            dispatch(2002, Melreza.Monitor_state_change_s.newBuilder().setUId("7").setInnerCommunication(0)
                    .setWhichChanged(2).build());
        } finally {
            // The default zone is restored before the assertion; the stamp was already written
            // while the shifted zone was set.
            TimeZone.setDefault(zone);
        }

        // The stored time must end in an hour of 15 or 16 followed by minutes and seconds; the
        // actual value is used as the failure message.
        assertTrue(storedMessages().get(0).getS_time(), storedMessages().get(0).getS_time().matches(".* 1[56]:\\d\\d:\\d\\d"));
    }
}
