/*
 * Shows one device: its title, icon and join time, plus a list of its history readings. onCreate
 * reads the device id, name and picture from the intent, registers with EventBus and asks
 * IMDeviceInfoManager for the history. The manager answers with a historyEvent, and
 * onEventMainThread then reads the head and history it holds for this id and rebuilds the list.
 * The buttons open the device's chat screen or its edit screen.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.entity.HistoryDateInfo;
import com.melreza.group.net.event.historyEvent;
import com.melreza.group.net.manager.IMDeviceInfoManager;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 设备详情：设备的历史数据（1004 -> 2013），进入设备消息和修改设备信息
 */
public class FacilityParticularActivity extends BaseActivity {
    private String uid;
    private String name;
    private TextView tvJoinTime;
    private ArrayAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_particular);
        Bundle extras = getIntent().getExtras();
        uid = extras.getString("id");
        name = extras.getString("name");
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        ImageLoader.getInstance().displayImage(extras.getString("haedpic"),
                (ImageView) findViewById(R.id.iv_equipment_icon), Util.getImageLoaderOption());
        tvJoinTime = (TextView) findViewById(R.id.tv_join_time);
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_history)).setAdapter(historyAdapter);
        findViewById(R.id.iv_return_image).setOnClickListener(this);
        findViewById(R.id.btn_chat).setOnClickListener(this);
        findViewById(R.id.btn_modify).setOnClickListener(this);
        // Registered before the request so the reply's event finds a subscriber. onDestroy
        // unregisters, so a closed screen gets no more events.
        EventBus.getDefault().register(this);
        //请求历史数据
        IMDeviceInfoManager.instance().reqDeviceHistoryInfo(uid);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(historyEvent event) {
        // The manager is shared, so events whose msg carries another device's id are ignored.
        if (!uid.equals(event.msg)) {
            return;
        }
        tvJoinTime.setText("加入时间 " + IMDeviceInfoManager.instance().getHead(uid).getJoin_time());
        // Cleared first so each event rebuilds the rows instead of appending duplicates. A reading
        // with temperatures 20 and 21 and voltage 3.6 shows as its time followed by 温度1 20℃  温度2
        // 21℃  电压 3.6V.
        historyAdapter.clear();
        for (HistoryDateInfo info : IMDeviceInfoManager.instance().getHistoryById(uid)) {
            historyAdapter.add(info.getHappened_time() + "  温度1 " + info.getTemp1() + "℃  温度2 " + info.getTemp2()
                    + "℃  电压 " + info.getElectric() + "V");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.btn_chat:
                Bundle bundle = new Bundle();
                bundle.putString("id", uid);
                bundle.putString("name", name);
                // The chat screen gets the id and name in a bundle, while the edit screen below
                // gets only the id.
                UtilsToActivity.toActiviy(this, CeShiActivity.class, bundle);
                break;
            case R.id.btn_modify:
                UtilsToActivity.toActiviy(this, MotifyEquipmentInfoActivity.class, uid);
                break;
        }
    }
}
