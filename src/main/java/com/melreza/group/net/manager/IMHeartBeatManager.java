/*
 * Keeps the connection alive by sending command 100 with an empty body about once a minute.
 * scheduleHeartbeat sets a repeating wake-up alarm that fires a broadcast; the receiver registered
 * in doOnStart catches it and calls sendHeartBeatPacket. doOnStart therefore has to run before the
 * alarm fires, or the broadcast reaches no receiver. reset unregisters the receiver and cancels
 * the alarm.
 */
package com.melreza.group.net.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import com.melreza.group.net.other.DataHeader;

import io.netty.buffer.ByteBuf;

public class IMHeartBeatManager extends IMManager {

    private static final String ACTION_SENDING_HEARTBEAT = "com.melreza.d3.net.manager.IMHeartBeatManager";
    private static final String TAG = "IMHeartBeatManager";
    private static IMHeartBeatManager inst = new IMHeartBeatManager();
    /**
     * 60000 ms; setInexactRepeating lets the system batch and delay deliveries, so the gap can be
     * longer.
     */
    private final int HEARTBEAT_INTERVAL = 60 * 1000;
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in doOnStart admits only this action.
            if (action.equals(ACTION_SENDING_HEARTBEAT)) {
                sendHeartBeatPacket();
                Log.i(TAG, "接受广播发送心跳包");
            }
        }
    };
    private PendingIntent pendingIntent;

    public static IMHeartBeatManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SENDING_HEARTBEAT);
        ctx.registerReceiver(imReceiver, intentFilter);
    }

    @Override
    public void reset() {
        // If unregisterReceiver throws, for example because the receiver was never registered, the
        // cancel on the next line is skipped and the exception is dropped.
        try {
            ctx.unregisterReceiver(imReceiver);
            cancelHeartbeatTimer();
            Log.i(TAG, "取消心跳包");
        } catch (Exception e) {
        }
    }

    public void cancelHeartbeatTimer() {
        if (null != pendingIntent) {
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
            // Cleared so the next scheduleHeartbeat builds a fresh PendingIntent.
            pendingIntent = null;
        }
    }

    public void scheduleHeartbeat() {
        // Reuses the existing PendingIntent, so a repeat call only re-arms the alarm from the
        // current time.
        if (pendingIntent == null) {
            Intent intent = new Intent(ACTION_SENDING_HEARTBEAT);
            pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
            if (null == pendingIntent) return;
        }
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // The first trigger is the current time, so a heartbeat goes out at once and then about
        // every interval.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), HEARTBEAT_INTERVAL, pendingIntent);
    }

    public void sendHeartBeatPacket() {

        PowerManager mgr = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "diandingding_heartBeat_wakelock");

        // The partial wake lock keeps the CPU running while the packet is sent; finally releases
        // it even if sendRequest throws.
        wl.acquire();
        try {
            DataHeader header = new DataHeader();
            ByteBuf buf = header.encode(100, "");
            IMSocketManager.instance().sendRequest(buf);
        } finally {
            wl.release();
        }

    }
}
