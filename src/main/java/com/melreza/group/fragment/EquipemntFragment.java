/*
 * Loads the user's sub-units and devices once, when the view is created, and flattens them into
 * one mixed list of title, unit and device rows for a single adapter. The same device objects also
 * go into a separate list that the search screen receives. A device-state summary is requested
 * over the IM channel whenever the fragment is shown again. The answer arrives as an EventBus
 * event that fills the summary text. In the load answer, code 3 opens the login dialog, and any
 * code other than 1 or 3 changes nothing.
 */
package com.melreza.group.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.activity.EquipmentLoctionActivity;
import com.melreza.group.activity.SearchAllEquipmentActivity;
import com.melreza.group.adapter.EquipmentAdapers;
import com.melreza.group.entity.Entity;
import com.melreza.group.entity.FristEquipment;
import com.melreza.group.entity.PieInfo;
import com.melreza.group.net.event.PieMsgEvent;
import com.melreza.group.net.manager.IMMessageManager;
import com.melreza.group.util.Contant;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备页：本单位的下级单位和设备（first-get-monitors），搜索、地图和设备状态统计
 */
public class EquipemntFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "EquipemntFragment";
    /**
     * Adapter rows in display order; each entry's typeItem marks its row kind: 0 title, 1 unit, 2
     * device.
     */
    private ArrayList<Entity> list = new ArrayList<>();
    /**
     * Devices only, with no titles or units; handed whole to the search screen.
     */
    private ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity> monitors = new ArrayList<>();
    private EquipmentAdapers equipmentAdaper;
    private TextView tvStateCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment, container, false);
        tvStateCount = (TextView) view.findViewById(R.id.tv_state_count);
        view.findViewById(R.id.ll_search_equipment).setOnClickListener(this);
        view.findViewById(R.id.iv_map).setOnClickListener(this);
        equipmentAdaper = new EquipmentAdapers(getActivity(), list);
        ((ListView) view.findViewById(R.id.lv_display)).setAdapter(equipmentAdaper);
        // Guarded because onCreateView can run again for a new view, and EventBus rejects a second
        // register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getEquimentFromServer();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Sends a request only when the fragment becomes visible. Hiding sends nothing, and this
        // callback does not fire for the fragment's first display.
        if (!hidden) {
            //请求设备状态统计
            IMMessageManager.instance().reqFacility(1005);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, so summary events cannot reach a fragment whose
        // text view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void getEquimentFromServer() {
        OkHttpUtils.get().url(Contant.FIRST_GET_MONITORS).addHeader("token", ShareUtils.getLoginDataToken()).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "getEquimentFromServer " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {
                        // The raw Callback passes on the Object returned by parseNetworkResponse,
                        // which is always the body string, so this cast holds.
                        conversionResult((String) response);
                    }
                });
    }

    private void conversionResult(String result) {
        FristEquipment equipment = new Gson().fromJson(result, FristEquipment.class);
        if (equipment.code == 3) {
            DialogUtils.showLoginDialog(getActivity(), result);
        } else if (equipment.code == 1) {
            // Both lists are cleared before refilling, so a reload replaces rows instead of
            // appending them.
            list.clear();
            monitors.clear();
            if (equipment.children_units != null && equipment.children_units.size() > 0) {
                // One title row heads the units, and it is added only when at least one unit
                // exists.
                list.add(new Entity(0, "企业"));
                for (FristEquipment.ChildrenUnitsEntity unit : equipment.children_units) {
                    unit.typeItem = 1;
                    list.add(unit);
                }
            }
            // Devices are added only when padding is present, because padding supplies the two
            // section titles.
            if (equipment.monitors != null && equipment.monitors.padding != null) {
                // Example: 2 child units, 3 devices in monitors_m and none in monitors_l make list
                // title, unit, unit, title, device, device, device (7 rows), and monitors holds 3
                // entries.
                addMonitors(equipment.monitors.padding.monitors_m, equipment.monitors.monitors_m);
                addMonitors(equipment.monitors.padding.monitors_l, equipment.monitors.monitors_l);
            }
            equipmentAdaper.notifyDataSetChanged();
        }
    }

    /**
     * Appends one titled section: the title comes from padding, and the devices come from the
     * matching group.
     */
    private void addMonitors(String title, List<FristEquipment.MonitorsEntity.MonitorsMEntity> monitorList) {
        // A missing or empty group adds no title row, so no header sits over an empty section.
        if (monitorList == null || monitorList.size() == 0) {
            return;
        }
        list.add(new Entity(0, title));
        for (FristEquipment.MonitorsEntity.MonitorsMEntity monitor : monitorList) {
            // Marked 2 before insertion so the row counts as a device; the same object goes into
            // both lists.
            monitor.typeItem = 2;
            monitors.add(monitor);
            list.add(monitor);
        }
    }

    /**
     * 设备状态统计（2014）
     */
    public void onEventMainThread(PieMsgEvent event) {
        // The IM manager turns the event's raw message into counts. The line then shows the
        // normal, alarm and disconnected counts, separated by spaces.
        PieInfo pie = IMMessageManager.instance().getComIdd(event.msg);
        tvStateCount.setText("正常 " + pie.getNormal() + "   报警 " + pie.getAlarm() + "   断线 " + pie.getDisconnect());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_equipment:
                Bundle bundle = new Bundle();
                // This works because ArrayList is Serializable, and so is each device, being an
                // Entity. The search screen gets the list as it stood after the last load, which
                // is empty before the first one.
                bundle.putSerializable("monitors_array", monitors);
                UtilsToActivity.toActiviy(getActivity(), SearchAllEquipmentActivity.class, bundle);
                break;
            case R.id.iv_map:
                UtilsToActivity.toActiviy(getActivity(), EquipmentLoctionActivity.class);
                break;
        }
    }
}
