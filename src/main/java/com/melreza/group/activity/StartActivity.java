/*
 * Picks the first screen from the stored login state. "login_out" goes straight to
 * SlidePageActivity. "login_in" registers a connectivity receiver; when a Wi-Fi, Ethernet or
 * mobile network is available, it connects RongIM with the stored token and switches to
 * MainHostActivity after 3 s, otherwise it shows a no-network toast and opens SlidePageActivity.
 * Any other value stores "login_out" and opens SlidePageActivity after 3 s. Delayed switches go
 * through MyHandler, and onDestroy drops pending messages and unregisters the receiver.
 */
package com.melreza.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melreza.group.MyApplication;
import com.melreza.group.R;
import com.melreza.group.RongCloudEvent;
import com.melreza.group.net.service.IMDingService;
import com.melreza.group.util.ExitUtil;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;

public class StartActivity extends BaseActivity{
     private static final String TAG = "StartActivity";
     /**
      * Created in onCreate before any branch can post to it; onDestroy also calls it
      * unconditionally.
      */
     private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mHandler=new MyHandler(this);

        String login = ShareUtils.getLogin();
         if (login.equals("login_out")){
             UtilsToActivity.toActiviy(StartActivity.this,SlidePageActivity.class);
             finish();
         }else if (login.equals("login_in")){
             IntentFilter mFilter = new IntentFilter();
             mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
             // The screen switch waits for the receiver; CONNECTIVITY_ACTION is a sticky
             // broadcast, so the receiver runs soon after registering even if the network does not
             // change.
             registerReceiver(myNetReceiver, mFilter);
         }else {
             // Stores an unrecognised state as "login_out", so the next start takes the first
             // branch directly, without the 3 s delay.
             ShareUtils.setLogin("login_out");
             mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY,3000);
         }
    }
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Stays false for any action other than CONNECTIVITY_ACTION and for an available
            // network of another type, e.g. Bluetooth.
            boolean success = false;
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    netInfo.getTypeName();
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        success = true;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        success = true;
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        success = true;
                    }
                } else {
                    success = false;
                }
            }
            // Re-reads the stored login here rather than reusing the value read in onCreate.
            if (success==true &&  ShareUtils.getLogin().equals("login_in") ) {
                httpTokenSuccess(ShareUtils.getRc_tock());
                // The switch is delayed 3 s and does not wait for the RongIM connect callback to
                // report success.
                mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 3000);
            }else {
                    UtilsToast.myToast("没有网络");
                    UtilsToActivity.toActiviy(StartActivity.this,SlidePageActivity.class);
                    finish();
                    // Only a start with a network but no stored login stores "login_out"; without a
                    // network the stored login stays, so the next start with one goes to the main screen.
                    if (success) ShareUtils.setLogin("login_out");
               }
        }
    };

    // 判断应用程序是否第一次运行 true 是第一次运行
    private boolean isFirstEnter(Context context, String className) {
        // A null context or a null or blank class name counts as not a first run.
        if (context == null || className == null || "".equalsIgnoreCase(className))
            return false;
        // Returns false only when the stored viewpage1 value equals "false" ignoring case; a
        // missing key reads as "" and so gives true.
        String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_WORLD_READABLE).getString(KEY_GUIDE_ACTIVITY, "");
        if (mResultStr.equalsIgnoreCase("false"))
            return false;
        else
            return true;
    }

	// 连接融云服务器
    public void httpTokenSuccess(String token) {
        // Connects only from the process whose name equals the package name; other processes of
        // the app skip the connect.
        if ("com.melreza.group".equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    // Both steps run only after a successful connect, so neither happens after
                    // onError or onTokenIncorrect.
                    Intent intent = new Intent(StartActivity.this, IMDingService.class);
                    startService(intent);
                    RongCloudEvent.getInstance().setOtherListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("logerror", "rongIm" + errorCode);
                }

                @Override
                public void onTokenIncorrect() {
                    // The toast and exitlogin touch the UI, so they are posted to the main thread
                    // rather than run on whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UtilsToast.myToast("TOKEN 不正确,请退出重新登录");
                            ExitUtil.exitlogin(StartActivity.this);
                        }
                    });
                }
            });
        }
    }
    // 判断应用程序是否第一次运行
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    private static final String KEY_GUIDE_ACTIVITY = "viewpage1";
    /**
     * Message codes for MyHandler; the two values only need to differ from each other.
     */
    private static final int SWITCH_MAINACTIVITY = 1000;
    private static final int SWITCH_GUIDACTIVITY = 1001;

    /**
     * Non-static inner class, so it still holds the outer activity; the weak reference is used
     * only for the activity passed to toActiviy, while finish goes through StartActivity.this.
     */
    class MyHandler extends Handler {
        WeakReference<StartActivity> activityWeak;

        public MyHandler(StartActivity activity) {
            activityWeak = new WeakReference<StartActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            StartActivity mActivity = activityWeak.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case SWITCH_MAINACTIVITY:
                    UtilsToActivity.toActiviy(mActivity, MainHostActivity.class);
                    StartActivity.this.finish();
                    break;
                case SWITCH_GUIDACTIVITY:
                    UtilsToActivity.toActiviy(mActivity, SlidePageActivity.class);
                    StartActivity.this.finish();
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        // A switch still pending (back pressed during the delay) must not open a screen after leaving.
        mHandler.removeCallbacksAndMessages(null);
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as in the login_out and fallback branches; the catch turns that into a log
        // line.
        try {
            if (myNetReceiver != null) {
                unregisterReceiver(myNetReceiver);
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Receiver not registered");
        }
        super.onDestroy();
    }
}
