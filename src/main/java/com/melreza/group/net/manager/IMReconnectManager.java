/*
 * Keeps the message socket connected. A broadcast receiver records whether any network is
 * available, and a timer checks every three seconds whether to reconnect. The timer asks
 * IMSocketManager to reconnect only when work is enabled through startWork, the network is up, and
 * the socket state is NONE or LINKED_FAIL. doOnStart registers the receiver and starts the timer,
 * and destory unregisters the receiver.
 */
package com.melreza.group.net.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @detail 自动重连监听类
 */
public class IMReconnectManager extends IMManager {
	private static final String TAG = "IMReconnectManager";
	private static IMReconnectManager manager = new IMReconnectManager();
	private ConnectivityManager connectivityManager;

	private NetworkInfo networkInfo;// 是否有网
	/**
	 * Starts false, so no reconnect is tried until a connectivity broadcast reports an available
	 * network.
	 */
	private boolean networkstate = false;

	/**
	 * Gate set by startWork and stopWork. While it is false the timer keeps running but does
	 * nothing.
	 */
	private boolean connectionState = false;
	Timer timer = new Timer();

	static public IMReconnectManager instance() {
		return manager;
	}

	public void setConnectionState(boolean connectionState) {
		this.connectionState = connectionState;
	}
	public boolean getNetworkState() {
		return networkstate;
	}

	/**
	 * @detail 开启网络监听状态 的广播
	 */
	@Override
	public void doOnStart() {
		try {
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 连接改变
			ctx.registerReceiver(netReceiver, mFilter);
			// The first check comes 1 second after start, then one every 3 seconds. Example:
			// checks run at 1 s, 4 s, 7 s and so on.
			timer.schedule(new MyTimerTask(), 1000, 3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reset() {
	}

	// 广播 网络监听
	private BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(TAG, "netReceiver 启动" );
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {// CONNECTIVITY_ACTION（网络出现变化）广播出现的时候，收到广播。
				connectivityManager = (ConnectivityManager) ctx
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when no network is active, which counts as
				// offline here.
				if (networkInfo != null && networkInfo.isAvailable()) {
					networkstate = true;
				} else {
					networkstate = false;
				}
			}
		}
	};

	/**
	 * 定时检查连接状态，断开时重连。
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// The timer thread reads these flags, which are written by the receiver and by
			// startWork and stopWork.
			if (connectionState && getNetworkState() == true) {// 判断网络是否通，首先
				if (IMSocketManager.instance().getSocketState() == IMSocketManager.LINKED_FAIL
						|| IMSocketManager.instance().getSocketState() == IMSocketManager.NONE) {
					IMSocketManager.instance().reconnectMsgServer();// 重连
				}
			}
		}
	}
	public void startWork(){
		setConnectionState(true);
	}
	public void stopWork(){
		setConnectionState(false);
	}

	public void destory(){
		ctx.unregisterReceiver(netReceiver);
	}
}
