/*
 * Runs the IM session as an Android service while the stored login state says logged in. onCreate
 * schedules a repeating alarm that restarts the service and loads the token. It then starts the
 * socket, heartbeat, login, message, notification, reconnect and device-info managers, and posts
 * LOGIN_IN, which this service also receives through EventBus. A LOGIN_OUT event stops
 * reconnecting and stops the service, and onDestroy tears the managers down and cancels the alarm.
 * The state field links these steps, since onStartCommand stops the service when it reads
 * login_out.
 */
package com.melreza.group.net.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melreza.group.net.config.NetWorkConsts;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.event.LoginEvent;
import com.melreza.group.net.manager.IMDeviceInfoManager;
import com.melreza.group.net.manager.IMHeartBeatManager;
import com.melreza.group.net.manager.IMLoginManager;
import com.melreza.group.net.manager.IMMessageManager;
import com.melreza.group.net.manager.IMNotificationManager;
import com.melreza.group.net.manager.IMReconnectManager;
import com.melreza.group.net.manager.IMSocketManager;
import com.melreza.group.util.ShareUtils;

import de.greenrobot.event.EventBus;

public class IMDingService extends Service {
	private static final String TAG = "IMDingService";
	private  IMServiceBinder binder = new IMServiceBinder();
	private String state;
	
	private String logCreat = "";

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		final Context ctx = getApplicationContext();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		state = ShareUtils.getLogin();
		Log.e(TAG, "state--->" + state);
		if(state.equals("login_in")) {
			Intent intent = new Intent(getApplicationContext(), IMDingService.class);
			AlarmManager mAlarmManager;
			mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Request code 0 and this intent must match the ones built in onDestroy, or the cancel
			// there would not find this alarm.
			PendingIntent mPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			logCreat = ShareUtils.getLoginCreate();
			 // A stored LOGIN marker selects interval 0 once and is then cleared; otherwise the
			 // alarm repeats every 10 seconds (1000*10 ms).
			 if(logCreat.equals("LOGIN")) {

				 mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 0, mPendingIntent);
				 ShareUtils.setLoginCreate(null);
				 logCreat = "";
			 }
			 else {
				 mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000*10, mPendingIntent);
			 }

			// 初始化参数，依赖参数sharedPreference
			DBInterface.instance().initDbHelp();
			// The token is loaded before the managers start, because PBDataUtils.register puts
			// NetWorkConsts.token into the login frame.
			NetWorkConsts.token = ShareUtils.getLoginDataToken();
			// 开始连接操作
			IMSocketManager.instance().onStartIMManager(ctx);
			IMHeartBeatManager.instance().onStartIMManager(ctx);
			IMLoginManager.instance().onStartIMManager(ctx);
			IMMessageManager.instance().onStartIMManager(ctx);
			IMNotificationManager.instance().onStartIMManager(ctx);
			//断线重连动作
			IMReconnectManager.instance().onStartIMManager(ctx);
			IMDeviceInfoManager.instance().onStartIMManager(ctx);
			//发送登录事件
			EventBus.getDefault().post(LoginEvent.LOGIN_IN);
		}
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After logout, START_NOT_STICKY keeps the system from recreating the service.
		int status=START_STICKY;
		if(state.equals("login_out")) {
			stopSelf();
			status = START_NOT_STICKY;

		}
		return status;
	}


	/**
	 * EventBus calls this on the main thread for each LoginEvent post, including the one from
	 * onCreate.
	 */
	public void onEventMainThread(LoginEvent event) {
		Log.i(TAG, IMDingService.class.getName() + "LoginEvent event = "+ event);
		switch (event) {
		case LOGIN_IN:
          state = ShareUtils.getLogin();
		  Log.i(TAG, IMDingService.class.getName() + "onEventMainThread" + state);
		  if(state.equals("login_in")) {
			IMReconnectManager.instance().startWork();
		  }
			break;
			case LOGIN_OUT:
				// Recording login_out makes any later onStartCommand stop the service and return
				// START_NOT_STICKY.
				state = "login_out";
				// 登陆退出，停止重连操作
				IMReconnectManager.instance().stopWork();
				stopSelf();
				break;
			default:
				break;
		}
	}
 
	@Override
	public void onDestroy() {
		Log.i(TAG,"service onDestory");
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// 取消心跳定时任务
		IMHeartBeatManager.instance().cancelHeartbeatTimer();
		IMSocketManager.instance().disconnectMsgServer();
		DBInterface.instance().close();
		// The token is cleared here and is reloaded from ShareUtils by the next onCreate.
		NetWorkConsts.token = "";
		Intent intent = new Intent(getApplicationContext(), IMDingService.class);
		PendingIntent mPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(mPendingIntent);
		super.onDestroy();
	}

	/**
	 * Bound clients in the same process call getService to reach this instance directly.
	 */
	public class IMServiceBinder extends Binder {
		public IMDingService getService() {
			return IMDingService.this;
		}
	}

	
}
