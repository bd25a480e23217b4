/*
 * Shows the message history of one device as a chat list and lets the user send commands to it.
 * onCreate reads the device id and name from the intent extras, sets the title and builds the
 * adapter. If the network is up, it then requests the first page of messages; pull-to-refresh
 * requests further pages keyed by last_id. Network replies reach the main thread through
 * runOnUiThread, and bus events reach it through MyHandler; each update appends to or rebuilds
 * mDataArrays, the list the adapter shows. Sending a command disables the four command buttons,
 * and a message delayed by ten seconds turns them back on.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.ChatMsgViewAdapter;
import com.melreza.group.dialog.AlertDialog;
import com.melreza.group.dialog.PassWordDialog;
import com.melreza.group.entity.ChatMsgEntity;
import com.melreza.group.entity.CommandInfo;
import com.melreza.group.entity.EquipmentChatMsgBean;
import com.melreza.group.entity.MessageDataInfo;
import com.melreza.group.entity.OperationPassword;
import com.melreza.group.entity.OperationPasswordBean;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.Equipment;
import com.melreza.group.net.db.MsgList;
import com.melreza.group.net.event.HisMsgEvent;
import com.melreza.group.net.event.MsgEvent;
import com.melreza.group.net.manager.IMDeviceInfoManager;
import com.melreza.group.net.manager.IMMessageManager;
import com.melreza.group.util.ConnectionDetector;
import com.melreza.group.util.Contant;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CeShiActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private static final String TAG = "CeShiActivity";
    @Bind(R.id.tv_liaotian)
    TextView tvChat;
    @Bind(R.id.btn_check)
    Button btnCheck;
    @Bind(R.id.btn_silence)
    Button btnSilence;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_power_outages)
    Button btnPowerOutages;
    @Bind(R.id.listview)
    ListView mListView;

    @Bind(R.id.refresh_view)
    SwipeRefreshLayout srlLayout;


    /**
     * Backing list of the adapter, changed in place so notifyDataSetChanged is enough to show new
     * rows.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<>();
    /**
     * Snapshot of the shown rows taken before a fetched page replaces them, so those rows can be
     * appended after the new page.
     */
    private List<ChatMsgEntity> mDataArrayOriginally = new ArrayList<>();
    /**
     * Receives a copy of the page just built in showEquipmentMessages.
     */
    private List<ChatMsgEntity> mDataArrayOriginally2 = new ArrayList<>();
    private ChatMsgViewAdapter mAdapter;
    /**
     * Device id from the "id" extra; sent as u_id in requests and compared with the sender id of
     * each incoming bus message.
     */
    String c_id;


    private String name; //标题
    /**
     * Created at the end of onCreate and used to post both bus events and the delayed button
     * unlock.
     */
    private MyHandler myHandler;

    //记录点击
    int command = 0;
    /**
     * Id of the first message in the most recent page; loadingMore sends it with the device id to
     * ask for the next page.
     */
    private String last_id;
    /**
     * Last password typed in the dialog, kept in a field so sendSelfService can put it in the
     * request body.
     */
    String operation_password;


    @Override
    protected void onDestroy() {
        // Stops bus delivery before the activity goes away, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_shi);
        // Must follow setContentView, because the views are looked up in the content just set, and
        // must precede hanlderParams and initView, which use them.
        ButterKnife.bind(this);
        // The guard keeps a second register call on the same subscriber from running, since
        // EventBus refuses duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //将设备Id 设备名称取出来
        hanlderParams();

        // Creates the adapter before any request can return rows into mDataArrays.
        initView();
        // Set to 2 while this screen is open; the back button sets it to 0.
        Contant.VALUECODE = 2;
        boolean isInternetPresent;
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet(); // true or false
        // With no connection only the settings dialog is shown, and no history is loaded until the
        // user refreshes.
        if (isInternetPresent) {
            //获取历史数据
            getEqumentMsg(c_id);
        } else {
            setNetwork();
        }

        //初始化handler
        myHandler = new MyHandler(this);
    }


    /**
     * Title rule: the "name" extra wins; otherwise the stored equipment list is scanned for an
     * entry whose id equals c_id. Example: name null, c_id "7" and an entry with id "7" gives that
     * entry's name. If several entries match, the last one wins; with no match or no id the
     * layout's own text stays.
     */
    private void hanlderParams() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            c_id = bundle.getString("id");
            name = bundle.getString("name");
        }

        if (!TextUtils.isEmpty(name)) {
            tvChat.setText(name);
        } else {
            if (!TextUtils.isEmpty(c_id)) {
                List<Equipment> listEquipment = DBInterface.instance().getEquipment();
                for (int i = 0; i < listEquipment.size(); i++) {
                    if (listEquipment.get(i).getEId().equals(c_id)) {
                        tvChat.setText(listEquipment.get(i).getEquipment_name());
                    }
                }

            }
        }
    }


    @Override
    public void onRefresh() {
        // The request is asynchronous, so the spinner is hidden right away rather than when the
        // page arrives.
        loadingMore();
        srlLayout.setRefreshing(false);
    }

    private void loadingMore() {
        OkHttpUtils
                .postString()
                .url("https://app.example:5000/api/v3000/get-messages")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new MoreMsgInfo(c_id, last_id)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // Runs on the HTTP library's worker thread; showEquipmentMessages moves
                        // the UI work to the main thread, and type 1 leaves the scroll position
                        // alone. Returning null gives onResponse nothing to do.
                        String string = response.body().string();
                        showEquipmentMessages(string, 1);
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "loadingMore--->" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {

                    }


                });
    }

    /**
     * Request body that Gson turns into an object with the fields u_id and last_id.
     */
    class MoreMsgInfo {
        private String u_id;
        private String last_id;
        public MoreMsgInfo(String u_id, String last_id) {
            this.u_id = u_id;
            this.last_id = last_id;
        }
    }


    //初始化控件
    private void initView() {
        // The adapter reads mDataArrays directly, so later edits to that list show once the
        // adapter is notified.
        mAdapter = new ChatMsgViewAdapter(getApplicationContext(), mDataArrays);
        mListView.setAdapter(mAdapter);
        srlLayout.setOnRefreshListener(this);
        srlLayout.setColorSchemeResources(android.R.color.holo_blue_bright,  // 指定下拉小圆圈的颜色
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Each command button stores its code in command and then calls sendEquipmentMessage, which
     * decides whether a password is needed. The back image resets VALUECODE, re-enables the
     * buttons and closes the screen.
     */
    @Override
    @OnClick({R.id.iv_return_image, R.id.btn_check, R.id.btn_silence, R.id.btn_reset, R.id.btn_power_outages})
    public void onClick(View v) {
        switch (v.getId()) {
            //监测
            case R.id.btn_check:
                command = 3;
                sendEquipmentMessage();
                break;
            //消音
            case R.id.btn_silence:
                command = 2;
                sendEquipmentMessage();
                break;
            //复位
            case R.id.btn_reset:
                command = 1;
                sendEquipmentMessage();
                break;
            //停电
            case R.id.btn_power_outages:
                command = 20;
                sendEquipmentMessage();
                break;
            //返回
            case R.id.iv_return_image:
                Contant.VALUECODE = 0;
                setButtonEnabled();
                finish();
                break;
            default:
                break;
        }
    }

    private void sendEquipmentMessage() {
        // Codes 1 and 20 must pass the password dialog first, 0 does nothing, and any other code
        // is sent at once. Example: the reset button sets 1 and opens the dialog; the check button
        // sets 3 and sends immediately.
        switch (command) {
            case 1:
            case 20:
                send_Self_Test_Dialog();
                break;
            case 0:
                break;
            default:
                sendCommandAndBtnUnenabled();
                break;
        }

    }

    /**
     * Sends the command for this device, disables the four buttons and dims them to alpha 100 of
     * 255. It then posts GUIUPDATEIDENTIFIER ten seconds later, and MyHandler answers that message
     * by calling setButtonEnabled. Each call posts its own delayed message.
     */
    final void sendCommandAndBtnUnenabled() {
        IMMessageManager.instance().sendCommand(command, c_id);
        btnCheck.setEnabled(false);
        btnCheck.getBackground().setAlpha(100);  //0~255透明度值
        btnSilence.setEnabled(false);
        btnSilence.getBackground().setAlpha(100);  //0~255透明度值
        btnReset.setEnabled(false);
        btnReset.getBackground().setAlpha(100);  //0~255透明度值
        btnPowerOutages.setEnabled(false);
        btnPowerOutages.getBackground().setAlpha(100);  //0~255透明度值
        UtilsToast.myToast("10秒后方可再次操作");
        // obtainMessage takes a pooled message already aimed at myHandler, so only arg1 needs to
        // be set.
        Message message = myHandler.obtainMessage();
        message.arg1 = Contant.GUIUPDATEIDENTIFIER;
        //延迟发送10秒
        myHandler.sendMessageDelayed(message, 10000);

    }

    /**
     * Reverses sendCommandAndBtnUnenabled: every command button becomes enabled again at full
     * opacity, 255.
     */
    private void setButtonEnabled() {
        btnCheck.setEnabled(true);
        btnCheck.getBackground().setAlpha(255);  //0~255透明度值
        btnSilence.setEnabled(true);
        btnSilence.getBackground().setAlpha(255);  //0~255透明度值
        btnReset.setEnabled(true);
        btnReset.getBackground().setAlpha(255);  //0~255透明度值
        btnPowerOutages.setEnabled(true);
        btnPowerOutages.getBackground().setAlpha(255);  //0~255透明度值
    }

    //复位和停电发送是的提示对话框
    private void send_Self_Test_Dialog() {
        // The listener that reads the password is on the negative button; the other button closes
        // the dialog without any action.
        final PassWordDialog passWordDialog = new PassWordDialog(this);
        passWordDialog.builder().setTitle("请输入密码")
                .setNegativeButton("确定", v -> {
                    //请求接口
                    operation_password = passWordDialog.getEt_psw().getText().toString();
                    // An empty entry stops here with a toast, so no request is sent.
                    if (operation_password.equals("")) {
                        UtilsToast.myToast("密码不能为空");
                        return;
                    }
                    sendSelfService();
                })
                .setPositiveButton("取消", v -> {

                })
                .show();
    }


    /**
     * Posts the typed password for checking. A reply with code 1 sends the pending command and
     * locks the buttons; any other code shows the server's message.
     */
    private void sendSelfService() {
        OkHttpUtils
                .postString()
                .url("https://app.example:5000/api/v3000/validate-operation-password")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new OperationPassword(operation_password)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        // The reply arrives on a worker thread, so parsing and button changes run
                        // inside runOnUiThread.
                        runOnUiThread(() -> {
                            OperationPasswordBean bean = new Gson().fromJson(result, OperationPasswordBean.class);
                            if (bean.getCode() == 1) {
                                sendCommandAndBtnUnenabled();
                            } else {
                                UtilsToast.myToast(bean.getMessage());
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "sendSelfService error" + e.getMessage());
                        UtilsToast.myToast("密码验证失败");
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }


    /**
     * The bus calls this on the main thread. It copies the event type into arg1 and the id into
     * obj, and the switch in MyHandler then chooses the work by arg1.
     */
    public void onEventMainThread(HisMsgEvent event) {
        Message msg = myHandler.obtainMessage();
        msg.arg1 = event.type;
        msg.obj = event.msg;
        myHandler.sendMessage(msg);
    }

    /**
     * The positive button opens the network settings through Util.setNetwork; the negative one
     * only shows a toast.
     */
    private void setNetwork() {
        // 提示框
        new AlertDialog(this).builder()
                .setTitle("网络提示信息")
                .setMsg("网络不可用，如果继续，请先设置网络！")
                .setPositiveButton("", v -> Util.setNetwork(this))
                .setNegativeButton("取消", v ->
                        UtilsToast.myToast(getApplicationContext(), "当前网络状况不佳！ 无法获取数据！"))
                .show();

    }


    //获取当前时间
    private String getNowTime() {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        // Month, day, hour, minute and second each take two digits, and milliseconds take at least
        // two: 7 ms gives "07" and 123 ms gives "123".
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSS", Locale.SIMPLIFIED_CHINESE);
        String times = sdf.format(date);
        return times;
    }

    /**
     * Static with a weak reference, so a delayed unlock message does not keep a finished activity
     * alive; once the activity is collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<CeShiActivity> mActivityReference;

        public MyHandler(CeShiActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CeShiActivity activity = mActivityReference.get();
            final int type = msg.arg1;
            if (activity != null) {
                // obj holds the id used to look up the payload in the managers; for the unlock
                // message it is null and is never read.
                String id = (String) msg.obj;
                switch (type) {
                    // Appends every stored message for the id. is_self 0 marks the row true and 1
                    // marks it false; other values leave the entity's default. The adapter is set
                    // again and the selection moves to the end.
                    case 1://设备信息
                        List<MessageDataInfo> data = IMMessageManager.instance().getmsgdata(id);
                        for (int i = 0; i < data.size(); i++) {
                            ChatMsgEntity entity = new ChatMsgEntity();
                            MessageDataInfo mInfo = data.get(i);
                            entity.setHeadpic(mInfo.getHeadpic());
                            entity.setIds(activity.c_id);
                            entity.setDate(mInfo.getTime());
                            entity.setPhonenumber(mInfo.getPhone_number());
                            entity.setName(mInfo.getNickname());
                            int is_self = mInfo.getIs_self();
                            if (is_self == 0) {
                                entity.setMsgType(true);
                            } else if (is_self == 1) {
                                entity.setMsgType(false);
                            }
                            entity.setMessage(mInfo.getEvent_content());
                            activity.mDataArrays.add(entity);
                        }
                        activity.mListView.setAdapter(activity.mAdapter);
                        activity.mListView.setSelection(activity.mAdapter.getCount());
                        break;
                    // Adds a row only when the command result belongs to this device and has code
                    // 1. A row whose phone number equals the stored one is marked false; any other
                    // row is marked true.
                    case 2://发消息指令代号
                        CommandInfo info = IMMessageManager.instance().getComId(id);
                        if (activity.c_id.equals(info.getU_id())) {
                            if (info.getCode() == 1) {
                                ChatMsgEntity cEntity = new ChatMsgEntity();
                                cEntity.setName(info.getNickname());
                                cEntity.setDate(info.getHappened_time());
                                cEntity.setMessage(info.getContent());
                                cEntity.setIds(activity.c_id);
                                cEntity.setHeadpic(info.getHeadpic());
                                cEntity.setPhonenumber(info.getPhone_number());   //接收消息返回的手机号码
                                cEntity.setHeadpic(info.getHeadpic());
                                String phoneNum = ShareUtils.getPhoneNum();
                                if (info.getPhone_number().equals(phoneNum)) {
                                    cEntity.setMsgType(false);
                                } else {
                                    cEntity.setMsgType(true);
                                }

                                activity.mDataArrays.add(cEntity);
                                activity.mAdapter.notifyDataSetChanged();
                                activity.mListView.setSelection(activity.mListView.getCount() - 1);
                            }
                        }

                        break;

                    // A message for another device is re-posted as a type 1 event for that id. A
                    // message for this device is added as a row, followed by a type 4 event.
                    case 3://发消息
                        MsgList getdata = IMMessageManager.instance().getMdById(id);
                        if (!activity.c_id.equals(getdata.getS_Id())) {
                            EventBus.getDefault().post(new MsgEvent(getdata.getS_Id(), 1));
                        } else {
                            ChatMsgEntity entity = new ChatMsgEntity();
                            entity.setName(activity.name);
                            entity.setIds(activity.c_id);
                            entity.setDate(getdata.getS_time());
                            entity.setMessage(getdata.getS_content());
                            entity.setHeadpic(getdata.getHead_pic());
                            activity.mDataArrays.add(entity);
                            activity.mAdapter.notifyDataSetChanged();
                            activity.mListView.setSelection(activity.mListView.getCount() - 1);
                            entity.setPhonenumber(getdata.getPhone_number());
                            //发送底部信息  内容
                            EventBus.getDefault().post(new MsgEvent(getdata.getS_Id(), 4));

                        }
                        break;
                    // Same pattern as case 3 with the follow-up types shifted: type 3 for another
                    // device, type 5 after adding the row.
                    case 4:
                        MsgList dataList = IMMessageManager.instance().getMdById(id);
                        if (!activity.c_id.equals(dataList.getS_Id())) {
                            EventBus.getDefault().post(new MsgEvent(dataList.getS_Id(), 3));
                        } else {
                            ChatMsgEntity entity = new ChatMsgEntity();
                            entity.setName(activity.name);
                            entity.setIds(activity.c_id);
                            entity.setDate(dataList.getS_time());
                            entity.setPhonenumber(dataList.getPhone_number());
                            entity.setMessage(dataList.getS_content());
                            entity.setHeadpic(dataList.getHead_pic());
                            activity.mDataArrays.add(entity);
                            activity.mAdapter.notifyDataSetChanged();
                            activity.mListView.setSelection(activity.mListView.getCount() - 1);
                            //发送底部信息
                            EventBus.getDefault().post(new MsgEvent(dataList.getS_Id(), 5));

                        }
                        break;


                    // Looked up through the device-info manager, and only added when it belongs to
                    // this device; the row is stamped with the local time from getNowTime instead
                    // of a time from the payload.
                    case 5: //上下线
                        MsgList listData = IMDeviceInfoManager.instance().getMdByIdd(id);
                        if (activity.c_id.equals(listData.getS_Id())) {
                            ChatMsgEntity entity = new ChatMsgEntity();
                            entity.setName(activity.name);
                            entity.setIds(activity.c_id);
                            entity.setPhonenumber(listData.getPhone_number());
                            entity.setDate(activity.getNowTime());
                            entity.setHeadpic(listData.getHead_pic());
                            entity.setMessage(listData.getS_content());
                            activity.mDataArrays.add(entity);
                            activity.mAdapter.notifyDataSetChanged();
                            activity.mListView.setSelection(activity.mListView.getCount() - 1);

                        }
                        break;

                    // The delayed message from sendCommandAndBtnUnenabled, ten seconds after a
                    // command was sent.
                    case Contant.GUIUPDATEIDENTIFIER:
                        activity.setButtonEnabled();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Request body for the first page, serialized by Gson as {u_id}.
     */
    class EquipmentInfo {
        private String u_id;

        public EquipmentInfo(String u_id) {
            this.u_id = u_id;
        }
    }

    /**
     * First page fetch; type 0 makes showEquipmentMessages scroll to the newest row.
     */
    private void getEqumentMsg(String u_id) {
        OkHttpUtils
                .postString()
                .url("https://app.example:5000/api/v3000/first-get-messages")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new EquipmentInfo(u_id)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {

                             @Override
                             public Object parseNetworkResponse(Response response) throws IOException {
                                 final String string = response.body().string();
                                 showEquipmentMessages(string, 0);
                                 return null;
                             }

                             @Override
                             public void onError(Request request, Exception e) {
                                 Log.e(TAG, "getEqumentMsg--->" + e.getMessage());

                             }

                             @Override
                             public void onResponse(Object response) {

                             }


                         }
                );
    }

    private void showEquipmentMessages(String string, int type) {
        runOnUiThread(() -> {
            EquipmentChatMsgBean resultBean = new Gson().fromJson(string, EquipmentChatMsgBean.class);
            // Code 3 opens the login dialog with the raw reply, code 1 rebuilds the list, and
            // other codes change nothing.
            if (resultBean.code == 3) {
                DialogUtils.showLoginDialog(CeShiActivity.this, string);
            } else if (resultBean.code == 1) {
                List<EquipmentChatMsgBean.MessagesEntity> messages = resultBean.messages;
                // A missing or empty page only shows a toast and leaves the list as it was.
                if (messages == null || messages.size() == 0) {
                    UtilsToast.myToast("没有更多数据");
                    return;
                }
                // Snapshot the shown rows, rebuild mDataArrays from the page, then append the
                // snapshot so the page sits in front. Example: shown [C, D] and page [A, B] give
                // [A, B, C, D].
                mDataArrayOriginally.clear();
                mDataArrayOriginally.addAll(mDataArrays);
                mDataArrayOriginally2.clear();
                mDataArrays.clear();
                for (int i = 0; i < messages.size(); i++) {
                    EquipmentChatMsgBean.MessagesEntity messagesEntity = messages.get(i);
                    ChatMsgEntity entity = new ChatMsgEntity();
                    entity.setHeadpic(messagesEntity.headpic);
                    entity.setIds(c_id);
                    entity.setDate(messagesEntity.happened_time);
                    entity.setPhonenumber(messagesEntity.phone_number);
                    entity.setName(messagesEntity.nickname);
                    // A row with no phone number, or with a number that differs from the login id,
                    // is marked true; only a match with the login id marks it false.
                    if (TextUtils.isEmpty(messagesEntity.phone_number)) {
                        entity.setMsgType(true);
                    } else if (ShareUtils.getLoginId().equals(messagesEntity.phone_number)) {
                        entity.setMsgType(false);
                    } else {
                        entity.setMsgType(true);
                    }

                    entity.setMessage(messagesEntity.message);
                    mDataArrays.add(entity);
                    // Only the page's first entry sets last_id, which is the key for the next
                    // refresh.
                    if (i == 0) {
                        last_id = messagesEntity.id;
                    }

                }
                mDataArrayOriginally2.addAll(mDataArrays);
                mDataArrays.addAll(mDataArrayOriginally);
                mAdapter.notifyDataSetChanged();
                // Type 0, the first load, jumps to the last row; type 1, a refresh, keeps the
                // current position.
                if (type == 0) {
                    mListView.setSelection(mAdapter.getCount() - 1);
                }
            }
        });
    }
}
