/*
 * Drives a device's detail screen and its edit form on top of the login that DevicesTestBase sets
 * up before each test. Most tests open the device tab, tap row 4 to reach the detail screen, and
 * reach the form through its modify button. A save is checked by building the form again from the
 * same intent and reading back what it fetches. A refused save is checked by the form staying
 * open. The last test builds the form alone and destroys it before the device's detail reply comes
 * back.
 */
package com.melreza.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.melreza.group.R;
import com.melreza.group.util.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FacilityParticularActivityTest extends DevicesTestBase {

    /**
     * Reads the current text of a TextView on any screen; the cast fails if the id belongs to
     * another kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aDevicesHistoryArrives() throws Exception {
        // Only this test opens the message server session, and it does so before the detail
        // screen, because what it checks goes beyond the fields the other tests read.
        connectMessageServer();
        FacilityParticularActivity device = open(deviceTab(), 4, FacilityParticularActivity.class);
        ListView history = (ListView) device.findViewById(R.id.lv_history);
        // The wait ends only when exactly two history rows are shown; item 1 is then the second
        // entry, whose text must carry the 33.0 reading.
        waitFor(() -> history.getCount() == 2);
        assertEquals("总部1号配电柜", text(device, R.id.tv_title));
        assertTrue(text(device, R.id.tv_join_time).contains("2016-01-10"));
        assertTrue(history.getAdapter().getItem(1).toString().contains("33.0"));
    }

    @Test
    public void editingADevicesNameAndLocationIsSaved() throws Exception {
        MotifyEquipmentInfoActivity form = deviceForm();
        ((EditText) form.findViewById(R.id.et_equipment_name)).setText("总部2号配电柜");

        form.findViewById(R.id.iv_location).performClick();
        ModifyLocationAcitvity picker = nextScreen(form);
        ((MapView) picker.findViewById(R.id.mv_location)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.99, 116.36)).build()));
        picker.findViewById(R.id.btn_confirm).performClick();
        // The confirm tap writes the map's centre back as longitude first, so a target of latitude
        // 39.99 and longitude 116.36 becomes "116.36,39.99".
        assertEquals("116.36,39.99", text(form, R.id.et_equipment_coordinates));
        form.findViewById(R.id.btn_conmit).performClick();
        // The form finishes only once the save is accepted, so this wait orders the reload below
        // after the save.
        waitFor(form::isFinishing);

        // A fresh form built from the same intent fetches the device again, so the new name and
        // coordinates can only come from what was saved.
        MotifyEquipmentInfoActivity again = (MotifyEquipmentInfoActivity) screenFor(form.getIntent());
        waitFor(() -> text(again, R.id.et_equipment_name).equals("总部2号配电柜"));
        assertEquals("116.36,39.99", text(again, R.id.et_equipment_coordinates));
    }

    @Test
    public void aDeviceChangeRefusedAsLoggedOutIsNotShownAsSaved() throws Exception {
        MotifyEquipmentInfoActivity form = deviceForm();
        ShareUtils.setLoginDataToken("expired"); // the server no longer knows the session
        // No dialog exists yet, so any dialog seen after the tap comes from the refused save.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        form.findViewById(R.id.btn_conmit).performClick();
        // The wait ends on either outcome, so a save wrongly reported as done fails the assertion
        // below instead of timing out.
        waitFor(() -> form.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(form.isFinishing());
    }

    /** Opens 1001's edit form from its detail screen, once the form shows the device's name. */
    private MotifyEquipmentInfoActivity deviceForm() throws Exception {
        FacilityParticularActivity device = open(deviceTab(), 4, FacilityParticularActivity.class);
        device.findViewById(R.id.btn_modify).performClick();
        MotifyEquipmentInfoActivity form = nextScreen(device);
        // Waiting on the loaded name makes sure the form's own fetch has finished before a test
        // types over the field or submits it.
        waitFor(() -> text(form, R.id.et_equipment_name).equals("总部1号配电柜"));
        return form;
    }

    @Test
    public void leavingTheDeviceFormBeforeItsDetailArrives() throws Exception {
        // The "UserCard" extra carries the id of the device the form fetches.
        Intent intent = new Intent(app(), MotifyEquipmentInfoActivity.class).putExtra("UserCard", "1001");
        Robolectric.buildActivity(MotifyEquipmentInfoActivity.class, intent).create().destroy();
        // the detail's answer reaches the main thread after the screen is gone
        for (int i = 0; i < 50; i++) {
            // No assertion follows: the test passes if running the main looper about fifty times,
            // 20 ms apart (roughly one second), handles the late reply without throwing.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
