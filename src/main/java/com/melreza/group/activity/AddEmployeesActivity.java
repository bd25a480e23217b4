/*
 * Screen that adds a new employee or edits and deletes an existing one, chosen by the intent
 * extras that handlerParams reads before anything else. In edit mode it loads the user by phone
 * number and fills the form; the shared fields unit_id, editor, phoneNumber and isChecked then
 * decide which request the save button sends. Each request posts a JSON body from a small inner
 * holder class with the login token header, then on the UI thread shows the reply, refreshes the
 * employee list through EventBus and closes, or opens the login dialog on code 3. Contacts picked
 * on another screen come back through EventBus.
 */
package com.melreza.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.entity.ParserWeb;
import com.melreza.group.entity.UserInfoDetail;
import com.melreza.group.event.EventType;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 添加员工界面
 */
public class AddEmployeesActivity extends BaseActivity {
    public static final String TAG="AddEmployeesActivity";
    @Bind(R.id.et_business_entity)
    EditText etBusinessEntity;
    @Bind(R.id.et_contact_phone)
    EditText etContactPhone;
    @Bind(R.id.cb_open_admin)
    CheckBox cbOpenAdmin;
    @Bind(R.id.tv_del_employees)
    TextView tvDelete;
    @Bind(R.id.tv_add_employees_title)
    TextView tvTitle;
    /**
     * Stays 0 until handlerParams sets it; -1 means no unit was passed and blocks every save.
     */
    private int unit_id;//单位id
    /**
     * Set only from the bundle's "editor" flag; true shows the edit title and delete button and
     * routes save to the edit request instead of the add request.
     */
    private boolean editor = false;
    /**
     * Mirrors the checkbox through the listener set in onCreate and becomes the user_admin value 1
     * or 0. The server data in edit mode also reaches it, because setChecked fires the listener
     * when the state changes.
     */
    boolean isChecked;
    /**
     * Phone number of the user being edited; stays null when the screen was opened with the
     * UserCard extra, which makes deleteUser refuse.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employees);
        // Binding must follow setContentView so the views exist, and come before the listener and
        // title changes that dereference them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must run before the editor check below, which reads the flag it sets.
        handlerParams();
        cbOpenAdmin.setOnCheckedChangeListener((buttonView, b) -> {
            isChecked = b;
        });
        if (editor) {
            getUserInfoFromServer();
            tvTitle.setText("编辑员工");
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取单个用户的信息
     */
    private void getUserInfoFromServer() {
        // Sends the phone number from the intent as the body; the reply is read on the callback
        // and handed to the UI thread because it updates views.
        OkHttpUtils.postString().
                url("https://app.server.example:5000/api/v3000/get-user-detail").
                addHeader("token", ShareUtils.getLoginDataToken()).
                content(new Gson().toJson(new UserPhone(phoneNumber))).
                mediaType(Util.getMediaTypeFromJson()).
                build().
                execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        runOnUiThread(() -> {
                            UserInfoDetail infoDetail = new Gson().fromJson(result, UserInfoDetail.class);
                            // Code 1 fills the form and code 3 opens the login dialog; any other
                            // code changes nothing. A null phone or nickname becomes an empty
                            // string, and any non-zero user_admin ticks the checkbox, so 2 counts
                            // as admin just like 1.
                            if (infoDetail.code == 1) {
                                etContactPhone.setText(TextUtils.isEmpty(infoDetail.user.phone_number) ? "" : infoDetail.user.phone_number);
                                cbOpenAdmin.setChecked(infoDetail.user.user_admin != 0);
                                etBusinessEntity.setText(TextUtils.isEmpty(infoDetail.user.nickname) ? "" : infoDetail.user.nickname);
                            } else if (infoDetail.code == 3) {
                                DialogUtils.showLoginDialog(AddEmployeesActivity.this, result);
                            }
                        });
                        // Returning null leaves onResponse with nothing to handle, so all reply
                        // handling happens above.
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "error getUserInfoFromServer");
                        UtilsToast.myToast("获取员工信息失败");
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });


    }

    private void handlerParams() {
        Intent intent = getIntent();
        // A UserCard extra other than -1 is taken as the unit id and returns at once, leaving
        // editor false and phoneNumber null: opened with UserCard=7, the screen adds an employee
        // to unit 7. A value of -1 falls through to the bundle.
        if (intent.hasExtra("UserCard")) {
            unit_id = intent.getIntExtra("UserCard", -1);
            if (unit_id != -1) return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // If the bundle lacks "ids", unit_id becomes -1 and every save attempt shows the
            // incomplete-information toast.
            unit_id = bundle.getInt("ids", -1);
            editor = bundle.getBoolean("editor", false);
            phoneNumber = bundle.getString("phonenumber", "");
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, so the views can be set directly.
     * Only SEND_EMPLOYEES_CONTACT is handled, and its payload is cast to LinkmanInfo. Spaces are
     * removed everywhere, not just at the ends: " 138 0013 8000" becomes "13800138000".
     */
    public void onEventMainThread(EventType type) {
        switch (type) {
            case SEND_EMPLOYEES_CONTACT:
                LinkmanInfo mContent = (LinkmanInfo) type.getObject();
                etBusinessEntity.setText(mContent.getName().trim().replace(" ",""));
                etContactPhone.setText(mContent.getTel().trim().replace(" ",""));
                break;
        }
    }

    @Override
    @OnClick({R.id.iv_return_image, R.id.iv_contact, R.id.tv_employees_adds, R.id.tv_del_employees})
    public void onClick(View v) {
        // super.onClick runs first for every click, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.iv_contact:
                // Opens the contact picker with UserCard 2; the chosen contact returns through
                // onEventMainThread rather than an activity result.
                UtilsToActivity.toActiviy(this, GetContectActivity.class, "UserCard", 2);
                break;
            case R.id.tv_employees_adds:
                String strBusinessEntity = etBusinessEntity.getText().toString();
                String strContactPhone = etContactPhone.getText().toString();
                // Saving is refused when no unit id was passed, when either field is empty, or
                // when the phone equals the stored enterprise phone. The emptiness check uses the
                // untrimmed text, so a name made only of spaces passes.
                if (unit_id == -1 || TextUtils.isEmpty(strBusinessEntity) || TextUtils.isEmpty(strContactPhone) || strContactPhone.equals(ShareUtils.getEnterprisePhone())) {
                    UtilsToast.myToast("请完善信息");
                } else {
                    // The edit path sends the text untrimmed and without unit_id; the add path
                    // trims both strings and includes unit_id.
                    if (editor) {
                        perfectUserInfo(strBusinessEntity, strContactPhone, isChecked ? 1 : 0);
                    } else {
                        submitEmployeesInfo(strBusinessEntity.trim(), strContactPhone.trim(), isChecked ? 1 : 0, unit_id);
                    }
                }
                break;
            case R.id.tv_del_employees:
                deleteUser();
                break;
        }
    }

    /**
     * 编辑员工
     *
     * @param strBusinessEntity
     * @param strContactPhone
     * @param userAdmin
     */
    private void perfectUserInfo(String strBusinessEntity, String strContactPhone, int userAdmin) {
        OkHttpUtils.postString().
                url("https://app.server.example:5000/api/v3000/edit-user").
                addHeader("token", ShareUtils.getLoginDataToken()).
                content(new Gson().toJson(new EditUser(strContactPhone, strBusinessEntity, userAdmin))).
                mediaType(Util.getMediaTypeFromJson()).
                build().
                execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        // Unlike the other requests, the reply is parsed here on the callback
                        // thread and only the UI work goes through runOnUiThread. The server
                        // message is shown for every code; code 1 posts REFRESH_EMPLOYEE so
                        // listeners can reload, then closes the screen, and code 3 opens the login
                        // dialog.
                        OperationPasswordBean info = new Gson().fromJson(result, OperationPasswordBean.class);
                        runOnUiThread(() -> {
                            UtilsToast.myToast(info.getMessage());
                            if (info.getCode() == 1) {
                                EventBus.getDefault().post(EventType.REFRESH_EMPLOYEE);
                                finish();
                            } else if (info.getCode() == 3) {
                                DialogUtils.showLoginDialog(AddEmployeesActivity.this, result);
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "error perfectUserInfo" + e.getMessage());
                        UtilsToast.myToast("修改失败");

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });

    }

    /**
     * 删除员工
     */
    private void deleteUser() {
        // phoneNumber is filled only from the edit-mode bundle, so a missing or empty number stops
        // here before any request is sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            UtilsToast.myToast("没有获取到用户信息");
        } else {
            OkHttpUtils.postString().
                    url("https://app.server.example:5000/api/v3000/delete-user").
                    addHeader("token", ShareUtils.getLoginDataToken()).
                    content(new Gson().toJson(new UserPhone(phoneNumber))).
                    mediaType(Util.getMediaTypeFromJson()).
                    build().
                    execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            runOnUiThread(() -> {
                                ParserWeb resultGson = new Gson().fromJson(result, ParserWeb.class);
                                UtilsToast.myToast(resultGson.getMessage());
                                // Success posts REFRESH_EMPLOYEE and closes, code 3 opens the
                                // login dialog, and any other code leaves only the toast.
                                if (resultGson.getCode() == 1) {
                                    EventBus.getDefault().post(EventType.REFRESH_EMPLOYEE);
                                    finish();
                                } else if (resultGson.getCode() == 3) {
                                    DialogUtils.showLoginDialog(AddEmployeesActivity.this, result);
                                }
                            });
                            return null;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG," ERROR deleteUser"+e.getMessage());
                            UtilsToast.myToast("删除失败");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * 提交员工信息
     *
     * @param strBusinessEntity
     * @param strContactPhone
     * @param isChecked
     */
    private void submitEmployeesInfo(String strBusinessEntity, String strContactPhone, int isChecked, int unit_id) {
        // The int isChecked and unit_id parameters shadow the fields of the same names; the values
        // sent are the ones passed in from onClick.
        OkHttpUtils.postString().
                url("https://app.server.example:5000/api/v3000/add-user").
                addHeader("token", ShareUtils.getLoginDataToken()).
                content(new Gson().toJson(new EmployeeInfo(strBusinessEntity, strContactPhone, isChecked, unit_id))).
                mediaType(Util.getMediaTypeFromJson()).
                build().
                execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        runOnUiThread(() -> {
                            OperationPasswordBean info = new Gson().fromJson(result, OperationPasswordBean.class);
                            UtilsToast.myToast(info.getMessage());
                            // As with edit and delete, code 1 refreshes listeners and closes, and
                            // code 3 asks the user to log in again.
                            if (info.getCode() == 1) {
                                EventBus.getDefault().post(EventType.REFRESH_EMPLOYEE);
                                finish();
                            } else if (info.getCode() == 3) {
                                DialogUtils.showLoginDialog(AddEmployeesActivity.this, result);
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "添加员工错误信息---：" + e.getMessage());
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
        // Matches the register call in onCreate, so EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //提交员工信息
    class EmployeeInfo {
        /**
         * Gson takes the JSON keys from these field names, so renaming one changes the request
         * body, for example
         * {"nickname":"Li","phone_number":"13800138000","user_admin":1,"unit_id":7}.
         */
        public String nickname;
        public String phone_number;
        public int user_admin;
        public int unit_id;

        public EmployeeInfo(String nickname, String phone_number, int user_admin, int unit_id) {
            this.nickname = nickname;
            this.phone_number = phone_number;
            this.user_admin = user_admin;
            this.unit_id = unit_id;
        }
    }


    //上传用户手机号
    class UserPhone {
        /**
         * Body for both the detail and the delete requests, producing {"phone_number":...}.
         */
        public String phone_number;

        public UserPhone(String phone_number) {
            this.phone_number = phone_number;
        }
    }

    /**
     * 编辑员工信息
     */
    public class EditUser {
        /**
         * The edit body has no unit id; its only identifying value is phone_number, taken from the
         * form, so changing the phone field changes the number sent.
         */
        public String phone_number;
        public String nickname;
        public int user_admin;

        public EditUser(String phone_number, String nickname, int user_admin) {
            this.phone_number = phone_number;
            this.nickname = nickname;
            this.user_admin = user_admin;
        }
    }
}
