/*
 * Owns the socket thread and tracks the connection state NONE, LINKING, LINKED_SUCCESS or
 * LINKED_FAIL. reconnectMsgServer opens a new SocketThread only from NONE or LINKED_FAIL, and
 * first closes the old thread and cancels the heartbeat. The onMsgServerConnected and
 * onMsgServerDisConnected callbacks move the state forward or back. Incoming frames go through
 * packetDispatch, which decodes the header, copies the body and calls the manager method for the
 * command code. Outgoing frames go through sendRequest.
 */
package com.melreza.group.net.manager;

import android.util.Log;

import com.melreza.group.net.event.ConfirmEvent;
import com.melreza.group.net.network.SocketThread;
import com.melreza.group.net.other.DataHeader;

import de.greenrobot.event.EventBus;

import io.netty.buffer.ByteBuf;

public class IMSocketManager extends IMManager {
	private static final String TAG ="IMSocketManager";

	private static IMSocketManager connectionManager = new IMSocketManager();

	public static final int NONE = 0;
	public static final int LINKING = 1;
	public static final int LINKED_SUCCESS = 2;
	public static final int LINKED_FAIL = 3;

	/**
	 * Starts at NONE, so the first reconnect attempt goes ahead.
	 */
	private int socketState = NONE;

	private SocketThread msgServerThread;

	public static IMSocketManager instance() {
		return connectionManager;
	}

	public void setSocketState(int state) {
		this.socketState = state;
	}

	public int getSocketState() {
		return socketState;
	}

	@Override
	public void doOnStart() {

	}

	@Override
	public void reset() {
	}

	public void sendRequest(ByteBuf bb) {
		if (msgServerThread != null) {
			msgServerThread.sendRequest(bb);
		}
	}

	public void packetDispatch(ByteBuf bb) {
		DataHeader ph = new DataHeader();
		ph.decode(bb);// 头的解码

		// 24 为包头长度
		int bodyLength = ph.getLength() - 24;
		// A frame is skipped when its length is below the header size or its body is not fully
		// readable yet.
		if (bodyLength >= 0 && bb.readableBytes() >= bodyLength) {
			int command = ph.getCommand();

			byte[] buffer = new byte[bodyLength];
			bb.readBytes(buffer, 0, buffer.length);// body的解码
			try {
				// Unknown command codes fall to default and are ignored.
				switch (command) {
				case 201:
					IMLoginManager.instance().resLogin(buffer);
					break;
				case 2001:
					IMDeviceInfoManager.instance().resDeviceInfo(buffer);
					break;
				case 2002:
					IMDeviceInfoManager.instance().resDeviceLife(buffer);
					break;
				case 2003:
					IMDeviceInfoManager.instance().resDeviceAdd(buffer);
					break;
				case 2004:
					IMDeviceInfoManager.instance().resDeviceDelete(buffer);
					break;
				case 2005:
					IMDeviceInfoManager.instance().resDevicePropertyChange(
							buffer);
					break;
				case 2006:
					IMMessageManager.instance().arriveUserMsg(buffer);
					break;
				case 2007:
					IMMessageManager.instance().arriveDeviceMsg(buffer);
					break;
				case 2008://历史告警
					IMMessageManager.instance().arriveMsg(buffer);
					break;

				case 2009://实时告警
					IMMessageManager.instance().arriveMsg01(buffer);
					break;
				case 2014:
					IMMessageManager.instance().resFacility(buffer);
					break;

				case 2013:
					IMDeviceInfoManager.instance().resDeviceHistoryInfo(buffer);
					break;

				default:
					break;
				}
			}
			catch (Exception e){
				// Any exception from a handler is logged and swallowed, so one bad packet does not
				// stop later dispatching.
				Log.i(TAG,"88888888888888解析数据出错");
			}
		}
	}

	private void reconnectMsgServerExecutive() {
		msgServerThread = new SocketThread("msg.server.example", 8123);
		msgServerThread.start();
	}

	/**
	 * 自动重连
	 */
	public void reconnectMsgServer() {
		Log.e("IMSocketManager", "重连服务器状态-->" + socketState);
		// LINKING and LINKED_SUCCESS do nothing, so repeated timer ticks never start a second
		// thread while one is connecting or connected.
		switch (socketState) {
		case LINKING:
			break;
		case LINKED_SUCCESS:
			break;
		case LINKED_FAIL:
		case NONE:
			disconnectMsgServer();
			// State is set to LINKING before the thread starts, so later reconnect calls skip
			// until a callback sets it again.
			socketState = LINKING;
			synchronized (IMSocketManager.class) {
				reconnectMsgServerExecutive();
			}
			break;
		}
	}

	public void disconnectMsgServer() {
		IMHeartBeatManager.instance().cancelHeartbeatTimer();

		if (msgServerThread != null) {
			msgServerThread.close();
			msgServerThread = null;
		}
	}

	public void onMsgServerConnected() {
		IMSocketManager.instance().setSocketState(LINKED_SUCCESS);
		EventBus.getDefault().post(ConfirmEvent.LOGIN_ING);
	}

	public void onMsgServerDisConnected() {
		// Setting LINKED_FAIL lets the reconnect timer retry on its next tick. The thread is then
		// closed and the heartbeat cancelled.
		IMSocketManager.instance().setSocketState(LINKED_FAIL);
		disconnectMsgServer();
	}
}
