/*
 * Tests the device tab: the tree of units and devices on the main screen, a unit's own level,
 * device search, the map screen's markers, and Java serialization of a parsed tree answer.
 * Clicking a tree row opens a level screen, whose search screen opens already listing that level's
 * devices. Map markers are read from the map view and written as latitude,longitude strings in
 * order.
 */
package com.melreza.group.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.baidu.mapapi.map.Marker;
import com.melreza.group.R;
import com.melreza.group.activity.DevicesTestBase;
import com.melreza.group.activity.EquipmentDetailActivity;
import com.melreza.group.activity.EquipmentLoctionActivity;
import com.melreza.group.activity.MainHostActivity;
import com.melreza.group.activity.SearchAllEquipmentActivity;
import com.melreza.group.entity.FristEquipment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EquipemntFragmentTest extends DevicesTestBase {

    @Test
    public void theTreeListsTheUnitsAndDevicesAndOpensAUnitsLevel() throws Exception {
        MainHostActivity main = deviceTab();
        // The root list puts a heading row first, then the units, then a group heading and the
        // device under it.
        assertEquals("[企业, 东区分公司, 西区分公司, 在线设备, 总部1号配电柜]", rows(list(main).getAdapter()).toString());

        EquipmentDetailActivity level = open(main, 1, EquipmentDetailActivity.class);
        waitFor(() -> list(level).getCount() > 0);
        assertEquals("东区分公司", ((TextView) level.findViewById(R.id.tv_title)).getText().toString());
        // The level is titled with the unit's name and lists each group of devices under its own
        // heading row.
        assertEquals("[在线设备, 东区水泵房, 离线设备, 东区配电室]", rows(list(level).getAdapter()).toString());
    }

    @Test
    public void searchFindsADeviceByName() throws Exception {
        EquipmentDetailActivity level = open(deviceTab(), 1, EquipmentDetailActivity.class);
        waitFor(() -> list(level).getCount() > 0);
        level.findViewById(R.id.ll_search_equipment).performClick();
        SearchAllEquipmentActivity search = nextScreen(level);
        ListView found = (ListView) search.findViewById(R.id.lv_search_equipment);
        // The search screen opens already holding the level's two devices, before any typing.
        assertEquals(2, found.getCount());

        ((EditText) search.findViewById(R.id.filter_edit)).setText("配电");
        // A substring of the name keeps just the device containing it.
        assertEquals("[东区配电室]", rows(found.getAdapter()).toString());

        // opened without a list: typing and deleting a character leaves it empty
        SearchAllEquipmentActivity none = Robolectric.buildActivity(SearchAllEquipmentActivity.class).setup().get();
        EditText box = (EditText) none.findViewById(R.id.filter_edit);
        box.setText("东");
        box.setText("");
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_search_equipment)).getCount());
    }

    @Test
    public void theMapShowsTheDevicesMarkers() throws Exception {
        MainHostActivity main = deviceTab();
        main.findViewById(R.id.iv_map).performClick();
        EquipmentLoctionActivity map = nextScreen(main);
        // The markers are read only after the map's list shows four rows.
        waitFor(() -> ((ListView) map.findViewById(R.id.lv_map)).getCount() == 4);
        List<String> markers = new ArrayList<>();
        for (Marker m : ((MapView) map.findViewById(R.id.map)).getMap().getMarkers()) {
            markers.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        assertEquals("[39.981,116.351, 39.911,116.461, 39.913,116.463, 39.901,116.221]", markers.toString());
    }

    @Test
    public void theTreeAnswerSerializesWithItsDevices() throws Exception {
        FristEquipment tree = new Gson().fromJson("{\"code\":1,\"monitors\":{\"padding\":{\"monitors_m\":\"在线设备\"},"
                + "\"monitors_m\":[{\"name\":\"总部1号配电柜\"}]}}", FristEquipment.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing the tree with ObjectOutputStream needs the tree and each nested object it
        // reaches to be Serializable; otherwise NotSerializableException is thrown and the test
        // fails.
        new ObjectOutputStream(bytes).writeObject(tree);
        FristEquipment back = (FristEquipment) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("在线设备", back.monitors.padding.monitors_m);
        assertEquals("总部1号配电柜", back.monitors.monitors_m.get(0).name);
    }
}
