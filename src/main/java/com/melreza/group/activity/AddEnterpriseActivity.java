/*
 * Provides one form both for adding an enterprise unit and for editing or deleting an existing
 * one, with the mode taken from intent extras in handleParams. In edit mode the unit is loaded by
 * id and its values fill the fields; the contact and location fields can also be filled by
 * EventBus events, registered in onCreate and unregistered in onDestroy. The submit click
 * validates six fields and posts them as JSON with the login token to the add or edit endpoint,
 * while delete posts only the id. Every request reads the body on the callback thread, hands it to
 * the UI thread, and on code 1 broadcasts REFRESH_ENTERPRISE and finishes, or on code 3 shows the
 * login dialog.
 */
package com.melreza.group.activity;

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
import com.melreza.group.entity.EnterpriseInfo;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.entity.UnitIdEntity;
import com.melreza.group.event.EventType;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

public class AddEnterpriseActivity extends BaseActivity {
    private static final String TAG = "AddEnterpriseActivity";
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.et_enterprise_name)
    EditText etEnterpriseName;
    @Bind(R.id.et_business_entity)
    EditText et_business_entity;
    @Bind(R.id.et_contact_phone)
    EditText etContactPhone;
    @Bind(R.id.et_enterprise_address)
    EditText etEnterpriseAddress;
    @Bind(R.id.et_enterprise_location)
    EditText etEnterpriseLocation;
    @Bind(R.id.et_operation_psw)
    EditText etOperationPws;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_del_enterprise)
    TextView tvDel;
    /**
     * Id of the unit being edited. It stays 0 when no extras arrive, and it is sent in every
     * request body, also in add mode.
     */
    int unit_id;
    /**
     * True only when the "is_editor" extra is true. It selects the title text, the initial load,
     * the visible delete button and the edit endpoint instead of the add one.
     */
    private boolean isEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_enterprise);
        // Binding must come before any field use, and handleParams must run before the isEditor
        // check and getDataFromServer, which read the values it sets.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        handleParams();
        if (isEditor){
            tv_title.setText("编辑企业");
            getDataFromServer();
            tvDel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Posts the current unit_id as JSON to the detail endpoint and, on success, copies the
     * returned unit into the form fields.
     */
    private void getDataFromServer() {
        OkHttpUtils
                .postString()
                .url("https://api.example:5000/api/v3000/get-unit-detail-by-unit-id")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new UnitIdEntity(unit_id)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read here, on the callback thread, and the views are only
                        // touched inside runOnUiThread. Returning null means onResponse receives
                        // nothing, so it is left empty.
                        final String result = response.body().string();
                        runOnUiThread(() -> handleUnitResponse(result));
                        return null;
                    }
                    // Only codes 1 and 3 are acted on; any other code leaves the form as it is. On
                    // success unit_id is replaced by the id the server returns.
                    private void handleUnitResponse(String json) {
                        EnterpriseInfo addInfo = new Gson().fromJson(json, EnterpriseInfo.class);
                        if (addInfo.code == 1) {
                            // TextUtils.isEmpty treats null as empty, so a missing value shows as
                            // blank text rather than failing in setText.
                            etEnterpriseName.setText(TextUtils.isEmpty(addInfo.unit.name)?"":addInfo.unit.name);
                            et_business_entity.setText(TextUtils.isEmpty(addInfo.unit.contact_person)?"":addInfo.unit.contact_person);
                            etContactPhone.setText(TextUtils.isEmpty(addInfo.unit.contact_number)?"":addInfo.unit.contact_number);
                            etOperationPws.setText(TextUtils.isEmpty(addInfo.unit.device_operation_password)?"":addInfo.unit.device_operation_password);
                            etEnterpriseAddress.setText(TextUtils.isEmpty(addInfo.unit.address)?"":addInfo.unit.address);
                            // Written as "longitude,latitude", for example 116.4 and 39.9 give
                            // "116.4,39.9", the same order the submit path splits back into two
                            // values.
                            etEnterpriseLocation.setText(addInfo.unit.longitude + "," + addInfo.unit.latitude);
                            unit_id = addInfo.unit.unit_id;
                        } else if (addInfo.code == 3) {
                            DialogUtils.showLoginDialog(AddEnterpriseActivity.this, json);
                        }
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "ERROR getDataFromServer" + e.getMessage());
                    }
                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }
    /**
     * With no extras, unit_id stays 0 and isEditor stays false, which puts the screen in add mode.
     */
    private void handleParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            unit_id = bundle.getInt("UserCard");
            isEditor = bundle.getBoolean("is_editor");
        }
    }
    /**
     * EventBus calls a method with this name on the main thread, so the views can be set directly.
     * Events of other types fall through to default and are ignored.
     */
    public void onEventMainThread(EventType event) {
        switch (event) {
            case SEND_ENTERPRISE_CONTACT:
                LinkmanInfo mContent = (LinkmanInfo) event.getObject();
                // Trims, then removes every remaining space, so " 138 0000 0000 " becomes
                // "13800000000".
                et_business_entity.setText(mContent.getName().trim().replace(" ", ""));
                etContactPhone.setText(mContent.getTel().trim().replace(" ",""));
                break;
            case SEND_ENTERPRRISE_LOCATION:
                // The map is read by the keys longitude, latitude and address; the location text
                // uses the same comma format that submit expects.
                HashMap<String, String> map = (HashMap) event.getObject();
                // longitude first, matching how the location field is split on submit
                etEnterpriseLocation.setText(map.get("longitude") + "," + map.get("latitude"));
                etEnterpriseAddress.setText(map.get("address"));
                break;
            default:
                break;
        }
    }
    @OnClick({R.id.tv_adds_enterprise, R.id.iv_selector_contact, R.id.tv_location, R.id.tv_del_enterprise, R.id.iv_return_image})
    @Override
    public void onClick(View v) {
        // Delegates to the base class first, then dispatches on the clicked view's id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_adds_enterprise:
                String textEnterpriseName = etEnterpriseName.getText().toString();
                String businessEntity = et_business_entity.getText().toString();
                String phoneNumber = etContactPhone.getText().toString();
                String strOperation = etOperationPws.getText().toString();
                String strEnterpriseAddress = etEnterpriseAddress.getText().toString();
                String strEnterpriseLocation = etEnterpriseLocation.getText().toString();
                // All six fields are required. The checks run in order and the first one that
                // fails shows a toast and returns, so nothing is sent.
                if (TextUtils.isEmpty(textEnterpriseName) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(businessEntity) || TextUtils.isEmpty(strEnterpriseAddress) || TextUtils.isEmpty(strEnterpriseLocation)|| TextUtils.isEmpty(strOperation)) {
                    UtilsToast.myToast("请完善信息");
                    return;
                }
                // The length counts characters, so "1234" passes while "123" or "12345" are
                // rejected.
                if (strOperation.length()!=4){
                    UtilsToast.myToast("操作密码为4位");
                    return;
                }
                // split drops trailing empty strings, so "116.4,39.9" gives two parts, "116.4" and
                // "116.4," give one and "1,2,3" gives three; only two parts pass. Index 0 is the
                // longitude and index 1 the latitude.
                String[] latlng = strEnterpriseLocation.split(",");
                if (latlng.length != 2) {
                    UtilsToast.myToast("经纬度必须以逗号分隔");
                    return;
                }
                if (isEditor){
                    submitEditEnterprise(textEnterpriseName, businessEntity, phoneNumber, strOperation, strEnterpriseAddress, latlng[0], latlng[1]);
                }else {
                    submitAddEnterpriseInfo(textEnterpriseName, businessEntity, phoneNumber, strOperation, strEnterpriseAddress, latlng[0], latlng[1]);
                }
                break;
            case R.id.iv_selector_contact:
                // Opens the contact picker with the "UserCard" extra set to 1. The contact fields
                // are filled later, when a SEND_ENTERPRISE_CONTACT event reaches
                // onEventMainThread.
                UtilsToActivity.toActiviy(this, GetContectActivity.class, "UserCard", 1);
                break;
            case R.id.tv_location:
                // The location and address fields are filled later by a SEND_ENTERPRRISE_LOCATION
                // event.
                UtilsToActivity.toActiviy(this, ModifyLocationAcitvity.class, "location");
                break;
            case R.id.tv_del_enterprise:
                // The delete button is made visible only in edit mode, so unit_id there comes from
                // the extras or from the loaded detail.
                deleteEnterprise();
                break;
            case R.id.iv_return_image:
                finish();
                break;
        }
    }
    /**
     * Posts the unit id to the delete endpoint. The server message is shown as a toast for every
     * parsed reply; only code 1 refreshes the list and closes the screen.
     */
    private void deleteEnterprise() {
        OkHttpUtils
                .postString()
                .url("https://api.example:5000/api/v3000/delete-unit")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new UnitIdEntity(unit_id)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        runOnUiThread(() -> handleDeleteResponse(result));
                        return null;
                    }

                    private void handleDeleteResponse(String json) {
                        OperationPasswordBean bean = new Gson().fromJson(json, OperationPasswordBean.class);
                        UtilsToast.myToast(bean.getMessage());
                        if (bean.getCode()==1){
                            EventBus.getDefault().post(EventType.REFRESH_ENTERPRISE);
                            finish();
                        }else if (bean.getCode()==3) {
                            DialogUtils.showLoginDialog(AddEnterpriseActivity.this, json);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "ERROR deleteEnterprise" + e.getMessage());
                        UtilsToast.myToast("删除失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    /**
     * Sends the same JSON body as submitAddEnterpriseInfo, including unit_id; only the endpoint
     * and the failure toast differ.
     */
    private void submitEditEnterprise(String name,String contactperson,String contactnumber ,String device_operation_password , String address, String longitude, String latitude){
        OkHttpUtils
                .postString()
                .url("https://api.example:5000/api/v3000/edit-unit")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new AddEnterpriseInfos(name, contactperson, device_operation_password, address, longitude, latitude,contactnumber , unit_id)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        runOnUiThread(() -> handleEditResponse(result));
                        return null;
                    }

                    private void handleEditResponse(String json) {
                        OperationPasswordBean info = new Gson().fromJson(json, OperationPasswordBean.class);
                        UtilsToast.myToast(info.getMessage());
                        if (info.getCode()==1){
                            EventBus.getDefault().post(EventType.REFRESH_ENTERPRISE);
                            finish();
                        }else if (info.getCode()==3) {
                            DialogUtils.showLoginDialog(AddEnterpriseActivity.this, json);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "添加企业错误log-----：" + e.getMessage());
                        UtilsToast.myToast("修改失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    /**
     * Posts a new unit to the add endpoint. The reply is handled the same way as an edit reply:
     * toast, then refresh and finish on code 1, or the login dialog on code 3.
     */
    private void submitAddEnterpriseInfo(String name,String contactperson,String contactnumber ,String device_operation_password , String address, String longitude, String latitude) {

        OkHttpUtils
                .postString()
                .url("https://api.example:5000/api/v3000/add-unit")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new AddEnterpriseInfos(name, contactperson, device_operation_password, address, longitude, latitude,contactnumber , unit_id)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        runOnUiThread(() -> handleAddResponse(result));
                        return null;
                    }

                    private void handleAddResponse(String json) {
                        OperationPasswordBean info = new Gson().fromJson(json, OperationPasswordBean.class);
                        UtilsToast.myToast(info.getMessage());
                        if (info.getCode()==1){
                            EventBus.getDefault().post(EventType.REFRESH_ENTERPRISE);
                            finish();
                        }else if (info.getCode()==3) {
                            DialogUtils.showLoginDialog(AddEnterpriseActivity.this, json);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "添加企业错误log-----：" + e.getMessage());
                        UtilsToast.myToast("添加失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep the finished
        // activity as a subscriber and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Request body for add and edit. Gson serializes the public fields under their own names, so
     * renaming a field changes the JSON key the server receives.
     */
    class AddEnterpriseInfos {
        public int unit_id;
        public String name;
        public String contactperson;
        public String device_operation_password;
        public String address;
        public String longitude;
        public String latitude;
        public String contactnumber;
        /**
         * Parameter order differs from the submit methods: contactnumber comes after latitude and
         * unit_id comes last.
         */
        public AddEnterpriseInfos(String name,String contactperson,String device_operation_password ,String address,String longitude,String latitude,String contactnumber , int unit_id) {
            this.unit_id = unit_id;
            this.name = name;
            this.contactperson = contactperson;
            this.device_operation_password = device_operation_password;
            this.address = address;
            this.longitude = longitude;
            this.latitude = latitude;
            this.contactnumber = contactnumber;
        }
    }
}
