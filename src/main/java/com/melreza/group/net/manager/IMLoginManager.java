/*
 * Runs the login handshake through ConfirmEvent posts on the event bus. doOnStart registers this
 * object; each posted ConfirmEvent is delivered to onEventMainThread on the main thread, stored
 * and acted on. LOGIN_ING sends the token with command 101, and resLogin parses the reply and
 * posts SUCCESS for code 1 or FAILURE otherwise. SUCCESS starts the heartbeat alarm and requests
 * the device list.
 */
package com.melreza.group.net.manager;

import MelrezaProto.Melreza;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.melreza.group.net.config.NetWorkConsts;
import com.melreza.group.net.event.ConfirmEvent;
import com.melreza.group.net.other.DataHeader;

import de.greenrobot.event.EventBus;

import io.netty.buffer.ByteBuf;

public class IMLoginManager extends IMManager {
    private static final String TAG = "IMLoginManager";
    private static IMLoginManager inst = new IMLoginManager();

    /**
     * Last ConfirmEvent received; reset returns it to NONE.
     */
    private ConfirmEvent confirmEvent = ConfirmEvent.NONE;
    public static IMLoginManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        // Checking first means repeated doOnStart calls register only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public ConfirmEvent getConfirmEvent() {
        return confirmEvent;
    }

    @Override
    public void reset() {
        // Only the stored state resets; the bus registration stays in place.
        confirmEvent = ConfirmEvent.NONE;
    }
    public void onEventMainThread(ConfirmEvent event) {
        // Stored before the switch, so getConfirmEvent reflects every event, including LOGIN_OUT
        // and FAILURE, which trigger no action.
        confirmEvent = event;
        switch (event){
            case NONE:
                Log.e(TAG,"1"+event);
                break;
            case LOGIN_ING:
                Log.e(TAG,"2"+event);
                reqLogin();
                break;
            case SUCCESS:
                Log.e(TAG,"4"+event);
                IMHeartBeatManager.instance().scheduleHeartbeat();
                IMDeviceInfoManager.instance().reqDeviceInfo();
                break;
            case LOGIN_OUT:
                Log.e(TAG,"3"+event);
                break;
            case FAILURE:
                Log.e(TAG,"5"+event);
                break;
        }

    }

    public void reqLogin() {
        DataHeader head = new DataHeader();
        Melreza.Register_c.Builder re = Melreza.Register_c.newBuilder();
        re.setToken(NetWorkConsts.token);
        ByteBuf buf = head.encode(101, re.build().toByteArray());
        IMSocketManager.instance().sendRequest(buf);
    }


    public void resLogin(byte[] msg) {
        try {
            Melreza.Register_s ret = Melreza.Register_s.parseFrom(msg);
            Log.i("IMLoginManager", "返回收到的设备命令" + ret);
            // Only code 1 counts as success; every other code posts FAILURE.
            if (ret.getCode() == 1) {
                EventBus.getDefault().post(ConfirmEvent.SUCCESS);
            } else
                EventBus.getDefault().post(ConfirmEvent.FAILURE);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A reply that fails to parse also posts FAILURE, so one outcome is always posted.
            EventBus.getDefault().post(ConfirmEvent.FAILURE);
        }
    }
    public void onDestory() {
        // Stops event delivery; a later doOnStart registers again.
        EventBus.getDefault().unregister(this);
    }


}
