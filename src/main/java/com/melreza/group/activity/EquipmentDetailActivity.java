/*
 * Shows the devices under one unit as a single mixed list. onCreate reads the title and unit id
 * from the intent, creates the shared row list and adapter, then requests the unit's monitors. The
 * reply body is read in the network callback and passed to conversionResult on the UI thread. That
 * method either shows a login dialog or appends header rows, child units and monitors to the list
 * the adapter already holds, then refreshes the adapter once. Monitors are also collected in a
 * separate list, which a tap on the search box passes to SearchAllEquipmentActivity.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.EquipmentAdapers;
import com.melreza.group.entity.Entity;
import com.melreza.group.entity.FristEquipment;
import com.melreza.group.entity.UnitIdEntity;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目录设备详情列表
 */

public class EquipmentDetailActivity extends BaseActivity {
    private static final String TAG = "EquipmentDetailActivity";
    @Bind(R.id.lv_display)
    ListView lvDisplay;
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    //数据entity
    private EquipmentAdapers equipmentAdaper;
    /**
     * Rows of three kinds share this list with the adapter: headers built as Entity(0, title),
     * child units with typeItem 1 and monitors with typeItem 2.
     */
    private ArrayList<Entity> list;
    private String titleValue;
    private int unitId;
    /**
     * Holds only the monitor rows; these are the same objects that are also added to list.
     */
    private ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity> monitors;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_detail);
        ButterKnife.bind(this);
        hanlderParams();
        initViews();
    }

    /**
     * 处理intent传递的参数
     */
    private void hanlderParams() {
        // Without extras, titleValue stays null and unitId stays 0, which is then sent to the
        // server as is.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            titleValue = extras.getString("title", "");
            unitId = extras.getInt("unit_id", 0);
        }
    }

    private void initViews() {
        tvTitle.setText(titleValue);
        // The adapter keeps this exact list, so conversionResult appends to it rather than
        // replacing it.
        list = new ArrayList<Entity>();
        monitors = new ArrayList<>();
        equipmentAdaper = new EquipmentAdapers(EquipmentDetailActivity.this, list);
        lvDisplay.setAdapter(equipmentAdaper);
        getEquimentFromServer();
    }

    /**
     * Incremented once for the enterprise header and once per padding key, even when that key's
     * array is empty; two keys with children present gives 3.
     */
    int count;

    /**
     * 获取设备列表
     */
    private void getEquimentFromServer() {

        // The body is the UnitIdEntity serialized by Gson and sent with the saved login token as a
        // header.
        OkHttpUtils
                .postString()
                .url("https://service.example:5000/api/v3000/get-monitors-by-unit-id")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new UnitIdEntity(unitId)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    // Empty because parseNetworkResponse does all the work and returns null.
                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "ERROR getEquimentFromServer" + e.getMessage());
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read here in the network callback, and the list changes are
                        // posted to the UI thread, where adapter data must change.
                        final String result = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    conversionResult(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return null;
                    }
                });
    }

    /**
     * Only codes 1 and 3 are handled; any other code leaves the list untouched.
     */
    final void conversionResult(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        int code = object.getInt("code");
        if (code == 3) {
            // The login dialog receives the whole raw reply.
            DialogUtils.showLoginDialog(EquipmentDetailActivity.this, result);
        } else if (code == 1) {

            // optJSONArray gives null when the key is absent, which is why both loops guard
            // against null.
            JSONArray jsonArray = object.optJSONArray("children_units");

            //主目录列表数据
            if (jsonArray != null && jsonArray.length() > 0) {
                Entity entity = new Entity(0, "企业");
                list.add(entity);
                count++;
            }

            // Missing fields fall back to the opt defaults: an empty string, 0 or false.
            for (int i = 0; i < (jsonArray == null ? 0 : jsonArray.length()); i++) {
                JSONObject jsonChildrenUnits = jsonArray.optJSONObject(i);
                FristEquipment.ChildrenUnitsEntity infos = new FristEquipment.ChildrenUnitsEntity();
                infos.address = jsonChildrenUnits.optString("address");
                infos.contact_number = jsonChildrenUnits.optString("contact_number");
                infos.contact_person = jsonChildrenUnits.optString("contact_person");
                infos.device_operation_password = jsonChildrenUnits.optString("device_operation_password");
                infos.has_next_monitors = jsonChildrenUnits.optBoolean("has_next_monitors");
                infos.has_next_unit = jsonChildrenUnits.optBoolean("has_next_unit");
                infos.latitude = jsonChildrenUnits.optString("latitude");
                infos.longitude = jsonChildrenUnits.optString("longitude");
                infos.name = jsonChildrenUnits.optString("name");
                infos.rc_group_name = jsonChildrenUnits.optString("rc_group_name");
                infos.unit_id = jsonChildrenUnits.optInt("unit_id");
                infos.typeItem = 1;
                list.add(infos);
            }

            JSONObject jo = object.optJSONObject("monitors");

            JSONObject jsPadding = jo == null ? null : jo.optJSONObject("padding");

            // An empty iterator stands in when monitors or padding is missing; listKey then stays
            // empty, so the loop below never touches the null jo or jsPadding.
            Iterator<String> paddingKeys = jsPadding == null ? Collections.<String>emptyIterator() : jsPadding.keys();

            ArrayList<String> listKey = new ArrayList<>();
            while (paddingKeys.hasNext()) {
                String key = paddingKeys.next();
                listKey.add(key);
                count++;
            }

            // For example, padding {"a":"Floor 1"} with monitors.a holding [m1, m2] appends the
            // rows [header "Floor 1", m1, m2]; the order follows the order in which keys() returns
            // them.
            for (String key : listKey) {
                String title = jsPadding.optString(key);
                JSONArray jsonMonitorsArray = jo.optJSONArray(key);
                // A key whose array is empty or absent adds no header and no rows.
                if (jsonMonitorsArray != null && jsonMonitorsArray.length() > 0) {

                    Entity entity = new Entity(0, title);
                    list.add(entity);
                }
                //monitor
                for (int i = 0; i < (jsonMonitorsArray == null ? 0 : jsonMonitorsArray.length()); i++) {
                    JSONObject jsonMonitors = jsonMonitorsArray.optJSONObject(i);
                    FristEquipment.MonitorsEntity.MonitorsMEntity monitor = new FristEquipment.MonitorsEntity.MonitorsMEntity();
                    monitor.join_time = jsonMonitors.optString("join_time");
                    monitor.latitude = jsonMonitors.optString("latitude");
                    monitor.longitude = jsonMonitors.optString("longitude");
                    monitor.monitor_id = jsonMonitors.optInt("monitor_id");
                    monitor.name = jsonMonitors.optString("name");
                    monitor.online = jsonMonitors.optInt("online", 0);
                    monitor.phone_num = jsonMonitors.optString("phone_num");
                    monitor.position = jsonMonitors.optString("position");
                    monitor.signal_strength_level = jsonMonitors.optInt("signal_strength_level");
                    monitor.u_id = jsonMonitors.optString("u_id");
                    monitor.headpic = jsonMonitors.optString("headpic");
                    monitor.typeItem = 2;
                    monitors.add(monitor);
                    // The same monitor object goes into both lists, so the search screen receives
                    // exactly the monitors shown here.
                    list.add(monitor);
                }
            }


            // The adapter is refreshed once, after every row has been appended.
            equipmentAdaper.notifyDataSetChanged();
        }
    }

    @Override
    @OnClick({R.id.iv_return_image, R.id.ll_search_equipment})
    public void onClick(View v) {
        // The base class handles the click first, then this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return_image://返回图标
                finish();
                break;
            case R.id.ll_search_equipment://搜索框
                Bundle bundle = new Bundle();
                // The whole monitor list travels to the search screen as a Serializable extra
                // under "monitors_array".
                bundle.putSerializable("monitors_array", monitors);
                UtilsToActivity.toActiviy(EquipmentDetailActivity.this, SearchAllEquipmentActivity.class, bundle);
                break;
        }
    }
}
