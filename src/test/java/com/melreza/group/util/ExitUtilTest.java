/*
 * Puts one row into each store that logout is expected to clear: equipment, message list, chat
 * list, red points and the in-memory device map. It then calls ExitUtil.exitlogin on a bare
 * Robolectric activity. Afterwards it checks that each store is empty, that the saved login state
 * reads login_out, and that SlidePageActivity was the next screen started.
 */
package com.melreza.group.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melreza.group.activity.SlidePageActivity;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.Equipment;
import com.melreza.group.net.db.MsgList;
import com.melreza.group.net.manager.IMDeviceInfoManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitUtilTest {

    @Test
    public void logoutEmptiesEveryTableAndOpensTheLandingPage() {
        DBInterface db = DBInterface.instance();
        // The database is opened here before any insert. The same singleton is used again after
        // logout.
        db.initDbHelp();
        Equipment device = new Equipment();
        device.setEId("7");
        db.batchInserOrUpdateEquipment(Collections.singletonList(device));
        // One MsgList object is written both through the batch message-list call and into the chat
        // list, so each of those tables has a row to clear.
        MsgList msg = new MsgList(null, "7", "pump", "12:00", "fire", null, "1", null);
        db.batchInserOrUpdateMsgList(Collections.singletonList(msg));
        db.insertOrReplaceChatListDao(msg);
        db.insertOrReplaceRedPoint("7");
        // The in-memory device map is filled as well, because logout must empty it alongside the
        // tables.
        IMDeviceInfoManager.instance().getMd().put("7", device);
        // A bare Activity is enough, since it only serves as the context that the next screen is
        // started from.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        ExitUtil.exitlogin(activity);

        // The database was closed; the next call opens it again.
        assertTrue(db.getEquipment().isEmpty());
        // Message-list rows are read back through the DAO session's loadAll rather than through a
        // DBInterface query.
        assertTrue(db.equipmentChatListDao().getSession().loadAll(MsgList.class).isEmpty());
        assertTrue(db.getAllChatList().isEmpty());
        assertEquals(0, db.getRedPointAll());
        assertTrue(IMDeviceInfoManager.instance().getMd().isEmpty());
        assertEquals("login_out", ShareUtils.getLogin());
        assertEquals(SlidePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Closes the database that the reads above reopened.
        db.close();
    }
}
