/*
 * Lets the user pan a map and, on confirm, sends the coordinates of the map's centre over EventBus
 * before closing. The intent's UserCard extra picks the payload: "location" gets a map of strings,
 * and anything else, including no extra, gets a map of Doubles. Both use the keys longitude and
 * latitude.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.melreza.group.R;
import com.melreza.group.event.EventType;
import com.melreza.group.util.UtilsToast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 地图选点：确定时取地图中心。设备（MotifyEquipmentInfoActivity）发 SEND_LOCATION（经纬度 Double），
 * "location" 模式（AddEnterpriseActivity）发 SEND_ENTERPRRISE_LOCATION（经纬度字符串）
 */
public class ModifyLocationAcitvity extends BaseActivity {
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_location);
        mBaiduMap = ((MapView) findViewById(R.id.mv_location)).getMap();
        findViewById(R.id.iv_return_image).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.btn_confirm:
                MapStatus status = mBaiduMap.getMapStatus();
                // Without a map status nothing is sent and the screen stays open.
                if (status == null) {
                    UtilsToast.myToast("请移动地图选择位置");
                    return;
                }
                // equals is called on the literal, so a missing extra gives false rather than an
                // error.
                if ("location".equals(getIntent().getStringExtra("UserCard"))) {
                    HashMap<String, String> map = new HashMap<>();
                    // String.valueOf turns a longitude of 116.5 into "116.5" for receivers that
                    // expect text.
                    map.put("longitude", String.valueOf(status.target.longitude));
                    map.put("latitude", String.valueOf(status.target.latitude));
                    EventBus.getDefault().post(EventType.SEND_ENTERPRRISE_LOCATION.setObject(map));
                } else {
                    HashMap<String, Double> map = new HashMap<>();
                    map.put("longitude", status.target.longitude);
                    map.put("latitude", status.target.latitude);
                    EventBus.getDefault().post(EventType.SEND_LOCATION.setObject(map));
                }
                finish();
                break;
        }
    }

    /**
     * Destroys the map view together with the activity so the map can free its resources, before
     * super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        ((MapView) findViewById(R.id.mv_location)).onDestroy();
        super.onDestroy();
    }
}
