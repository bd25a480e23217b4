/*
 * Tests the device chat screen opened from the root unit's device on tab 1: the first page of
 * history and older messages on refresh, and check and reset commands over the message server. It
 * also covers how a live alarm is placed and which device receives it. Alarms are posted with
 * standIn or fed straight into IMMessageManager. The tests then poll the chat's list adapter,
 * whose last item is the newest message.
 */
package com.melreza.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melreza.group.R;
import com.melreza.group.entity.ChatMsgEntity;
import com.melreza.group.net.manager.IMMessageManager;

import MelrezaProto.Melreza;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CeShiActivityTest extends DevicesTestBase {

    /** Tab 1, the root unit's device, its chat. */
    private static CeShiActivity chat() throws Exception {
        // Item 4 of the device tab opens the root unit's device.
        FacilityParticularActivity device = open(deviceTab(), 4, FacilityParticularActivity.class);
        device.findViewById(R.id.btn_chat).performClick();
        CeShiActivity chat = nextScreen(device);
        // History arrives asynchronously, so the chat is returned only once its list has rows.
        waitFor(() -> rows(chat).getCount() > 0);
        return chat;
    }

    private static ListView rows(CeShiActivity chat) {
        return (ListView) chat.findViewById(R.id.listview);
    }

    private static String lastMessage(CeShiActivity chat) {
        ListView rows = rows(chat);
        return ((ChatMsgEntity) rows.getAdapter().getItem(rows.getCount() - 1)).getMessage();
    }

    @Test
    public void theChatShowsItsFirstMessagesAndMoreOnRefresh() throws Exception {
        // Eleven alarms for device 1001 on top of the seeded history. The first page holds 10
        // rows, ending with the eleventh alarm.
        for (int i = 1; i <= 11; i++) {
            standIn("POST", "/stub/alarm", "{\"u_id\":\"1001\",\"event_content\":\"烟雾告警" + i + "\"}");
        }
        CeShiActivity chat = chat();
        assertEquals(10, rows(chat).getCount());
        assertEquals("烟雾告警11", lastMessage(chat));

        // Refresh adds older rows in front. The oldest seeded message becomes the first row, and
        // the newest stays last.
        chat.onRefresh();
        waitFor(() -> rows(chat).getCount() > 10);
        assertEquals("温度过高告警", ((ChatMsgEntity) rows(chat).getAdapter().getItem(0)).getMessage());
        assertEquals("烟雾告警11", lastMessage(chat));
    }

    @Test
    public void aCheckCommandReachesTheDeviceAndItsReplyShows() throws Exception {
        connectMessageServer();
        CeShiActivity chat = chat();
        chat.findViewById(R.id.btn_check).performClick();
        // The check button stays disabled while the command is in progress.
        assertFalse(chat.findViewById(R.id.btn_check).isEnabled());
        waitFor(() -> lastMessage(chat).equals("自检成功"));
    }

    private static void reset(CeShiActivity chat, String password) throws Exception {
        chat.findViewById(R.id.btn_reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_psw)).setText(password);
        dialog.findViewById(R.id.btn_neg).performClick();
    }

    @Test
    public void resetIsRefusedWithAWrongOperationPasswordAndGoesThroughWithTheRightOne() throws Exception {
        connectMessageServer();
        CeShiActivity chat = chat();
        // A wrong operation password gives a toast and leaves the reset button enabled.
        reset(chat, "000000");
        waitFor(() -> "操作密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(chat.findViewById(R.id.btn_reset).isEnabled());

        // the seeded history already ends with an earlier "复位成功": wait for this reset's reply rows
        int before = rows(chat).getCount();
        reset(chat, "111111");
        // Requiring more rows than before keeps the earlier seeded reply from satisfying the wait.
        waitFor(() -> rows(chat).getCount() > before && lastMessage(chat).equals("复位成功"));
        assertFalse(chat.findViewById(R.id.btn_reset).isEnabled());
    }

    @Test
    public void aLiveAlarmIsOnTheDevicesSide() throws Exception {
        connectMessageServer();
        CeShiActivity chat = chat();
        standIn("POST", "/stub/alarm", "{\"u_id\":\"1001\",\"event_content\":\"烟雾告警\"}");
        waitFor(() -> lastMessage(chat).equals("烟雾告警"));

        ListView rows = rows(chat);
        LinearLayout row = (LinearLayout) rows.getAdapter().getView(rows.getCount() - 1, null, rows);
        // Masking with the relative horizontal mask compares only the horizontal part. START
        // places the alarm on the device's side of the chat.
        assertEquals(Gravity.START, row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void twoAlarmsArrivingTogetherEachReachTheirOwnDevice() throws Exception {
        connectMessageServer();
        CeShiActivity chat = chat();
        // both arrive before the chat's handler runs: this chat's device, then another
        IMMessageManager.instance().arriveMsg01(Melreza.Alarm_s.newBuilder().setUId("1001")
                .setEventContent("烟雾告警").build().toByteArray());
        IMMessageManager.instance().arriveMsg01(Melreza.Alarm_s.newBuilder().setUId("1004")
                .setEventContent("水浸告警").build().toByteArray());
        // The condition holds at once, so this only gives waitFor's own processing a chance to run
        // before the check.
        waitFor(() -> true);
        // Only the 1001 alarm belongs in this chat. The later 1004 alarm must not become its last
        // row.
        assertEquals("烟雾告警", lastMessage(chat));
    }
}
