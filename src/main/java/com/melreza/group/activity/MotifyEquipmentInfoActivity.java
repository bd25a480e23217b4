/*
 * Shows one monitoring device's details for editing and sends the changes back to a server.
 * onCreate reads the device uid from the launching intent. A background thread then posts it to
 * the detail endpoint, and the reply fills the four edit fields on the UI thread. Submitting
 * checks the fields, splits the coordinate text into longitude and latitude and posts them to the
 * update endpoint, while a SEND_LOCATION event can overwrite the coordinates in between. post
 * serves both requests and hands replies back through HttpCallBack.
 */
package com.melreza.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.EquipmentDetial;
import com.melreza.group.entity.EquipmentInfoComit;
import com.melreza.group.entity.EquipmentUid;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.event.EventType;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

/*
 * 修改设备请填写或修改设备名称、设备地址和联系人电话后点击提交完成修改
 */
public class MotifyEquipmentInfoActivity extends BaseActivity {

    private static final String TAG = "MotifyEquipmentInfoA";
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;

    @Bind(R.id.et_equipment_name)
    EditText etEquipmentName;
    @Bind(R.id.et_equipment_address)
    EditText etEquipmentAddress;
    @Bind(R.id.et_equipment_coordinates)
    EditText etEquipmentCoordinates;
    @Bind(R.id.et_equipment_phone)
    EditText etEquipmentPhone;
    @Bind(R.id.tv_equipment_id_info)
    TextView tvUid;

    /**
     * Device id from the intent extra "UserCard"; it stays null when the extra is missing, and it
     * is sent as is in both requests.
     */
    private String uid;

    /**
     * setContentView must precede ButterKnife.bind so the views exist, and handlerParams must run
     * before getDataFromService, which reads uid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_equipment);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        handlerParams();
        getDataFromService();
    }


    private void getDataFromService() {
        tvUid.setText(uid);
        // post blocks on the network, so it runs off the main thread; on an IOException only the
        // stack trace is printed.
        new Thread(() -> {
            try {
                String url = "https://app.example:5000/api/v3000/monitor-detail";
                String jsonString = new Gson().toJson(new EquipmentUid(uid));
                post(url, jsonString, result -> {
                    // left before the answer came: the views are unbound
                    if (isDestroyed()) {
                        return;
                    }
                    EquipmentDetial detial = new Gson().fromJson(result, EquipmentDetial.class);
                    // Code 1 fills the form, code 3 shows the login dialog with the raw reply, and
                    // any other code shows a toast.
                    if (detial.getCode() == 1) {
                        EquipmentDetial.MonitorEntity monitor = detial.getMonitor();
                        String latitude = monitor.getLatitude();
                        String longitude = monitor.getLongitude();
                        String name = monitor.getName();
                        String phone = monitor.getPhone_number();
                        String position = monitor.getPosition();
                        etEquipmentName.setText(name == null ? "" : name);
                        etEquipmentName.setSelection(etEquipmentName.getText().length());
                        etEquipmentAddress.setText(position == null ? "" : position);
                        // Coordinates are shown longitude first, e.g. "116.4,39.9", the same order
                        // equipmentInfoCommit splits them in.
                        etEquipmentCoordinates.setText(longitude + "," + latitude);
                        etEquipmentPhone.setText(phone == null ? "" : phone);
                    } else if (detial.getCode() == 3) {
                        DialogUtils.showLoginDialog(this, result);
                    } else {
                        UtilsToast.myToast("设备不存在");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Sends params as a JSON body with the stored login token header and waits synchronously for
     * the reply, so callers must be on a background thread. The body string is both returned and,
     * if a callback is given, delivered to it on the UI thread.
     */
    public String post(String url, String params, HttpCallBack callBack) throws IOException {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, params);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        // A non-2xx status throws before the callback is reached, so the caller's callback never
        // runs for it.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        String result = response.body().string();
        if (callBack != null) {
            runOnUiThread(() -> callBack.call(result));
        }
        return result;
    }


    private void handlerParams() {
        Intent intent = getIntent();
        if (intent.hasExtra("UserCard")) {
            uid = intent.getStringExtra("UserCard");
        }
    }


    @Override
    @OnClick({R.id.iv_return_image, R.id.btn_conmit, R.id.iv_location})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.btn_conmit: //提交
                equipmentInfoCommit();
                break;
            case R.id.iv_location:    //修改定位（跳转到地图选择位置）
                UtilsToActivity.toActiviy(this, ModifyLocationAcitvity.class);

                break;
        }
    }


    private void equipmentInfoCommit() {
        String equipmentAddress = etEquipmentAddress.getText().toString();
        String coordinates = etEquipmentCoordinates.getText().toString();
        String equipmentName = etEquipmentName.getText().toString();
        String phone = etEquipmentPhone.getText().toString();

        if (TextUtils.isEmpty(equipmentAddress) || TextUtils.isEmpty(coordinates) || TextUtils.isEmpty(equipmentName) || TextUtils.isEmpty(phone)) {
            UtilsToast.myToast("请填写完整信息后在提交");
            return;
        }

        String longitude, latitude;
        try {
            // Traced: "116.4,39.9" gives longitude 116.4 and latitude 39.9. With "116.4" or
            // "116.4," there is only one element, because split drops trailing empty strings, so
            // latlog[1] throws and is caught here.
            String[] latlog = coordinates.split(",");
            longitude = latlog[0];
            latitude = latlog[1];
        } catch (Exception e) {
            UtilsToast.myToast("坐标不正确");
            return;
        }

        // A leading comma such as ",39.9" passes the split but leaves longitude empty, which this
        // check rejects.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            UtilsToast.myToast("坐标不正确");
            return;
        }


        new Thread(() -> {
            try {
                String url = "https://app.example:5000/api/v3000/monitor-gps-set";
                String json = new Gson().toJson(new EquipmentInfoComit(uid, equipmentName, equipmentAddress, longitude, latitude, phone));
                post(url, json, result -> {
                    Log.e(TAG, result);
                    OperationPasswordBean info = new Gson().fromJson(result, OperationPasswordBean.class);
                    // On code 1 the activity closes after the toast; code 3 and other codes keep
                    // it open so the user can retry.
                    if (info.getCode() == 1) {
                        UtilsToast.myToast("成功");
                        finish();
                    } else if (info.getCode() == 3) {
                        DialogUtils.showLoginDialog(this, result);
                    } else {
                        UtilsToast.myToast(info.getMessage());
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Unbinding nulls the view fields, and unregistering stops location events from reaching a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this on the main thread for each posted EventType; only SEND_LOCATION is
     * handled and others are ignored.
     */
    public void onEventMainThread(EventType event) {
        switch (event) {
            case SEND_LOCATION:
                //设置坐标（经度,纬度）
                HashMap<String, Double> hashMap = (HashMap<String, Double>) event.getObject();
                // Rounds to six decimals: 39.9087654321 times 1e6 is 39908765.4321, which rounds
                // to 39908765 and divided back gives 39.908765.
                double latitude = Math.round(hashMap.get("latitude") * 1e6) / 1e6;
                double longitude = Math.round(hashMap.get("longitude") * 1e6) / 1e6;
                etEquipmentCoordinates.setText(longitude + "," + latitude);
                break;
        }
    }

    /**
     * Receives the response body; post invokes it on the UI thread only after a successful
     * response.
     */
    public interface HttpCallBack {
        void call(String result);
    }
}
