/*
 * Shows every monitoring device on a Baidu map and in a list beneath it. onCreate binds the views,
 * takes the map controller, hides its zoom buttons, attaches an empty list adapter and starts
 * allMap, which fetches the devices with the saved login token. The response is parsed on the UI
 * thread: code 3 opens the login dialog, otherwise displayLocationMap centres on the first device,
 * drops one marker per device and fills mListMonitors, which backs the list. Tapping a row
 * recentres on that device and opens an info window with its communication status.
 */
package com.melreza.group.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.EquipmentLocationMapAdapter;
import com.melreza.group.entity.AllMonitors;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EquipmentLoctionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "EquipmentLoction";
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.lv_map)
    ListView lv_map;
    private BaiduMap mBaiduMap;
    /**
     * Holds only the most recently added marker; earlier markers stay on the map but are no longer
     * referenced here.
     */
    private Marker mMarkerA;
    /**
     * The adapter is given this same instance in onCreate, so it is filled in place with addAll
     * and never reassigned; onItemClick indexes into it by row position.
     */
    private ArrayList<AllMonitors.MonitorsEntity> mListMonitors;//所有设备的集合
    private EquipmentLocationMapAdapter mapAdapter;//适配器设备明细

    //标识位置
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.map_red);
    //标识位置
    BitmapDescriptor bdb = BitmapDescriptorFactory
            .fromResource(R.drawable.map_greed);


    /**
     * Raw body of the last response, written on the network callback thread and read later on the
     * UI thread by mapService and the login dialog.
     */
    String result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_location);
        ButterKnife.bind(this);
        // init must come after ButterKnife.bind because it reads the bound map view.
        init();
        mListMonitors = new ArrayList<>();
        mapAdapter = new EquipmentLocationMapAdapter(mListMonitors, this);
        lv_map.setOnItemClickListener(this);//注册ListView的点击事件
        lv_map.setAdapter(mapAdapter);
        allMap();
    }

    //隐藏百度地图缩放控件
    public void hideZoom() {
        // Scans only the direct children of the MapView and takes the first ZoomControls found;
        // GONE hides it and frees its layout space.
        int childCount = map.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = map.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
    }


    //OkHttp_listView异步数据
    private void allMap() {

        String url = "https://app.example:5000/api/v3000/get-all-monitors";

        // parseNetworkResponse runs off the UI thread, so the body is read there and handed to
        // mapService through runOnUiThread; onResponse then receives null and does nothing, and a
        // failed request is only logged.
        OkHttpUtils.get().url(url).addHeader("token", ShareUtils.getLoginDataToken()).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                //获取json

                result = response.body().string();
                //service
                runOnUiThread(() -> mapService(result));
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "链接错误" + e.toString());
            }

            @Override
            public void onResponse(Object response) {

            }
        });


    }

    //service
    private void mapService(String results) {
        // Example: a body whose code is 3 shows the login dialog with the raw response; any other
        // code draws the entries in monitors.
        AllMonitors bean = new Gson().fromJson(results, AllMonitors.class);
        if (bean.getCode() == 3) {
            DialogUtils.showLoginDialog(this, result);
        } else {
            List<AllMonitors.MonitorsEntity> monitors = bean.getMonitors();
            displayLocationMap(monitors);

        }

    }

    //在地图上绘制所有设备
    private void displayLocationMap(List<AllMonitors.MonitorsEntity> list) {
        // A null or empty device list leaves the map at its default view and the list empty.
        if (list == null || list.size() == 0) {
            return;
        }

        // Coordinates arrive as strings and are parsed here; the first device becomes the map
        // centre at zoom level 18.
        LatLng cenpt = new LatLng(Double.parseDouble(list.get(0).getLatitude()), Double.parseDouble(list.get(0).getLongitude()));

        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18f).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        //遍历
        for (AllMonitors.MonitorsEntity monitor : list) {
            //定义Maker坐标点
            LatLng point = new LatLng(Double.parseDouble(monitor.getLatitude()), Double.parseDouble(monitor.getLongitude()));
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions ooA = new MarkerOptions()
                    .position(point)
                    .icon(monitor.getOnline() == 0 ? bdA : bdb)
                    .zIndex(9)
                    .draggable(true);
            // The icon picked above is bdA (map_red) when the online value is 0 and bdb
            // (map_greed) for any other value.
            ooA.visible(true);
            //在地图上添加Marker，并显示
            mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
        }

        // Rows are appended in the same order the markers were drawn, so a list position maps to
        // the same device in onItemClick.
        mListMonitors.addAll(list);//添加到，全局list 点击ListView实现定位
        runOnUiThread(() -> mapAdapter.notifyDataSetChanged());
    }

    private void init() {
        mBaiduMap = map.getMap();
        hideZoom();
    }
    /**
     * Only the return image is wired to this handler, and it closes the activity.
     */
    @Override
    @OnClick(R.id.iv_return_image)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()， 实现地图生命周期管理
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView.onResume ()， 实现地图生命周期管理
        map.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //回收 bitmap 资源

        if (bdA != null) {
            // Releases the two marker bitmaps; after this they must not be used for new markers.
            bdA.recycle();
        }
        if (bdb != null) {
            bdb.recycle();
        }
        //关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        map.onDestroy();
        super.onDestroy();
    }

    /**
     * Recentres on the tapped device at zoom 18, adds another marker for it with the same
     * online-based icon, then shows a black-text button captioned with its name and "communication
     * normal" when inner communication is 1, otherwise "communication interrupted".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取数据的一项
        AllMonitors.MonitorsEntity entity = mListMonitors.get(position);

        LatLng cenpt = new LatLng(Double.parseDouble(entity.getLatitude()), Double.parseDouble(entity.getLongitude()));

        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18f).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        //定义Maker坐标点
        LatLng point = new LatLng(Double.parseDouble(entity.getLatitude()), Double.parseDouble(entity.getLongitude()));
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooA = new MarkerOptions()
                .position(point)
                .icon(entity.getOnline() == 0 ? bdA : bdb)
                .zIndex(9)
                .draggable(true);
        //在地图上添加Marker，并显示

        mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);

        //创建InfoWindow展示的view
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.drawable.iv_map_pop);
        button.setTextColor(Color.BLACK);

        button.setText(entity.getInner_communication() == 1 ? entity.getName() + "\n" + "通讯正常" : entity.getName() + "\n" + "通讯中断");

        // The marker's position is read and written back unchanged; the info window is anchored at
        // that same point.
        LatLng ll = mMarkerA.getPosition();
        LatLng llNew = new LatLng(ll.latitude, ll.longitude);
        mMarkerA.setPosition(llNew);
        // Closes any window left open by an earlier tap, so only one window is visible at a time.
        mBaiduMap.hideInfoWindow();

        // The button is rendered into a bitmap for the window and placed at the marker's position
        // with a vertical offset of -47.
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -47, null);
        mBaiduMap.showInfoWindow(mInfoWindow);


    }

}
