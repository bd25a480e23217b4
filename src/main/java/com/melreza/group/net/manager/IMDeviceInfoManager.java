/*
 * Turns device replies from the server into cached entities, database writes and event-bus
 * notifications. Request methods encode a command code and body with DataHeader and pass the
 * buffer to IMSocketManager; the res methods parse a protobuf payload, update the maps, persist
 * through DBInterface and post an event whose type says what changed. doOnStart seeds equipments
 * from the database, so getters can answer before the first device list arrives. History is a
 * two-step flow: reqDeviceHistoryInfo sends the request, and resDeviceHistoryInfo fills heads and
 * historys for getHead and getHistoryById. Listeners read the maps after an event, so each res
 * method updates the cache before it posts.
 */
package com.melreza.group.net.manager;

import MelrezaProto.Melreza;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.melreza.group.entity.HistoryDateInfo;
import com.melreza.group.entity.HistoryHeadInfo;
import com.melreza.group.net.config.NetWorkUtils;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.Equipment;
import com.melreza.group.net.db.MsgList;
import com.melreza.group.net.event.DeviceEvent;
import com.melreza.group.net.event.HisMsgEvent;
import com.melreza.group.net.event.MsgEvent;
import com.melreza.group.net.event.historyEvent;
import com.melreza.group.net.other.DataHeader;
import com.melreza.group.util.Contant;

import de.greenrobot.event.EventBus;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton cache keyed by device id: equipments holds equipment, heads and historys hold history
 * replies, and msgs holds the latest status message per device. These are plain HashMaps with no
 * locking.
 */
public class IMDeviceInfoManager extends IMManager {
    private static final String TAG = "IMDeviceInfoManager";
    /**
     * Created eagerly when the class loads; every caller of instance() shares this object and its
     * maps.
     */
    private static IMDeviceInfoManager inst = new IMDeviceInfoManager();

    /**
     * Keyed by Equipment.getEId(), which is the protobuf uid.
     */
    private Map<String, Equipment> equipments = new HashMap<>();//Entiy都是对一条数据库记录的封装
    private Map<String, HistoryHeadInfo> heads = new HashMap<>();
    private Map<String, List<HistoryDateInfo>> historys = new HashMap<>();
    /**
     * Holds at most one MsgList per device uid; a newer status change replaces the older one.
     */
    private Map<String, MsgList> msgs = new HashMap<>();

    public static IMDeviceInfoManager instance() {
        return inst;
    }

    /**
     * A null result from the database leaves equipments empty; a later reply with the same eid
     * overwrites the loaded entry.
     */
    @Override
    public void doOnStart() {
        List<Equipment> temp = DBInterface.instance().getEquipment();
        if (temp != null) {
            for (Equipment equipment : temp) {
                equipments.put(equipment.getEId(), equipment);
            }
        }
    }

    /**
     * Leaves all four maps as they are; clear() is the call that empties equipments and msgs.
     */
    @Override
    public void reset() {

    }

    /**
     * Returns the live map, so a caller's changes alter the cache itself.
     */
    public Map<String, Equipment> getMd() {
        return equipments;
    }

    /**
     * heads and historys keep their entries.
     */
    public void clear() {
        equipments.clear();
        msgs.clear();
    }

    /**
     * Null when the id has never been cached or has been deleted.
     */
    public Equipment getMdById(String id) {
        return (equipments != null && equipments.containsKey(id)) ? equipments.get(id) : null;
    }

    public Map<String, MsgList> getMdd() {
        return msgs;
    }

    public MsgList getMdByIdd(String id) {
        return (msgs != null && msgs.containsKey(id)) ? msgs.get(id) : null;
    }

    /**
     * Returns null, not an empty list, when msgs is empty; otherwise a new list in HashMap
     * iteration order.
     */
    public List<MsgList> getMddList() {
        List<MsgList> list = null;
        //只有符合逻辑的时候才new一个新对象
        if (msgs.size() != 0) {
            list = new ArrayList<>();
            list.addAll(msgs.values());
        }
        return list;
    }

    /**
     * Null until a history reply for this id has been handled.
     */
    public HistoryHeadInfo getHead(String id) {
        return heads.containsKey(id) ? heads.get(id) : null;
    }

    public List<HistoryDateInfo> getHistoryById(String id) {
        return historys.containsKey(id) ? historys.get(id) : null;
    }


    /**
     * 请求设备信息
     */
    public void reqDeviceInfo() {
        // Command 1001 with an empty body.
        DataHeader head = new DataHeader();
        ByteBuf buf = head.encode(1001, "");
        IMSocketManager.instance().sendRequest(buf);
    }

    /**
     * 以列表的方式返回设备列表
     */
    public List<Equipment> getMdList() {
        // Null when no equipment is cached, and that null is what the batch writes receive.
        List<Equipment> list = null;
        if (equipments.size() != 0) {
            list = new ArrayList<>();
            list.addAll(equipments.values());
        }
        return list;
    }

    /**
     * 处理上线时后台返回的设备列表
     */
    public void resDeviceInfo(byte[] msg) {
        // Any exception, from parsing or from the database writes, is printed and ends the method,
        // and DeviceEvent 1 is then not posted.
        try {
            // Entries with the same id are replaced; cached devices missing from this reply stay
            // in equipments.
            Melreza.Monitor_init_s reply = Melreza.Monitor_init_s.parseFrom(msg);
            reply.getMonitorInfoCount();
            List<Melreza.Monitor_info_single> mList = reply.getMonitorInfoList();
            for (Melreza.Monitor_info_single info : mList) {
                Equipment e = new Equipment();
                e.setId(null);
                e.setEId(info.getUId());
                e.setEquipment_name(info.getName());
                e.setEquipment_online(info.getOnline());
                e.setEquipment_group(info.getGroupId());
                e.setEquipment_position(info.getPosition());
                e.setEquipment_communication(info.getInnerCommunication());
                e.setEquipment_signal(info.getSignalStrengthLevel());
                e.setHead_pic(info.getHeadpic());
                // A device listed twice in the reply keeps its last entry.
                equipments.put(e.getEId(), e);
            }
            // Writes the whole cache, not just this reply. The message list may be null when msgs
            // is empty.
            DBInterface.instance().batchInserOrUpdateEquipment(getMdList());
            DBInterface.instance().batchInserOrUpdateMsgList(getMddList());
            // Type 1 with a null payload: listeners reload the whole list with getMdList.
            EventBus.getDefault().post(new DeviceEvent(null, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores ids that are not in equipments, such as a device deleted just before its state
     * change arrives.
     */
    public void resDeviceLife(byte[] msg) {
        Melreza.Monitor_state_change_s statetemp;
        try {
            statetemp = Melreza.Monitor_state_change_s.parseFrom(msg);
            //当删除设备的时候就找不到对应的设备信息,直接避免异常
            Equipment e = equipments.get(statetemp.getUId());
            if (e != null) {
                // Changes the cached object in place, so no put is needed; this method does not
                // write equipment to the database.
                e.setEquipment_online(statetemp.getOnline());
                e.setEquipment_communication(statetemp.getInnerCommunication());
                e.setEquipment_signal(statetemp.getSignalStrengthLevel());
                e.setHead_pic(statetemp.getHeadpic());

                Log.i("aavvv", "数据1------------" + statetemp.getInnerCommunication() + "数据2-------------" + statetemp.getOnline());
                // Posted for every state change of a known device, whatever getWhichChanged()
                // returns, and before any status message is built.
                EventBus.getDefault().post(new DeviceEvent(statetemp.getUId(), 2));
                // A status message is recorded only when getWhichChanged() is 2.
                if (NetWorkUtils.isApplicationBroughtToBackground(ctx) == true) {
                    if (statetemp.getWhichChanged() == 2) {
                        MsgList stateMsg = new MsgList();
                        stateMsg.setId(null);
                        stateMsg.setS_Id(statetemp.getUId());
                        stateMsg.setS_name(e.getEquipment_name());
                        // In this branch the time comes from the local clock through getNowTime;
                        // the other branch uses the time carried in the message.
                        stateMsg.setS_time(getNowTime());
                        stateMsg.setHead_pic(statetemp.getHeadpic());
                        // 0 selects the interruption text; any other value selects the online
                        // text.
                        if (statetemp.getInnerCommunication() == 0) {
                            stateMsg.setS_content("通讯中断");
                        } else {
                            stateMsg.setS_content("通讯上线");
                        }
                        stateMsg.setS_read("1");
                        e.setEquipment_signal(statetemp.getSignalStrengthLevel());
                        // msgs keeps one message per device, so a newer change overwrites the
                        // older one.
                        msgs.put(stateMsg.getS_Id(), stateMsg);
                        // Writes every cached status message, not only this one.
                        DBInterface.instance().batchInserOrUpdateMsgList(getMddList());
                        // Exactly one of the two events is posted, both carrying the device uid.
                        if (Contant.VALUECODE == 2) {
                            EventBus.getDefault().post(new HisMsgEvent(statetemp.getUId(), 5));
                        } else {
                            EventBus.getDefault().post(new MsgEvent(statetemp.getUId(), 2));
                        }
                    }

                } else if (statetemp.getWhichChanged() == 2) {
                    MsgList stateMsg = new MsgList();
                    stateMsg.setId(null);
                    stateMsg.setS_Id(statetemp.getUId());
                    stateMsg.setS_name(e.getEquipment_name());
                    stateMsg.setS_time(statetemp.getTime());
                    stateMsg.setHead_pic(statetemp.getHeadpic());
                    if (statetemp.getInnerCommunication() == 0) {
                        stateMsg.setS_content("通讯中断");
                    } else {
                        stateMsg.setS_content("通讯上线");
                    }
                    stateMsg.setS_read("1");
                    msgs.put(statetemp.getUId(), stateMsg);
                    DBInterface.instance().batchInserOrUpdateMsgList(getMddList());
                    if (Contant.VALUECODE == 2) {
                        Log.i("", "通知了Activity&&&&&&&&&");
                        EventBus.getDefault().post(new HisMsgEvent(statetemp.getUId(), 5));
                    } else {
                        Log.i("", "通知了Fragment&&&&&&&&&");
                        EventBus.getDefault().post(new MsgEvent(statetemp.getUId(), 2));
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理添加设备数据
     */
    public void resDeviceAdd(byte[] msg) {
        try {
            Melreza.Monitor_add_s monitor = Melreza.Monitor_add_s.parseFrom(msg);
            // Unlike the full device list, this path does not set the head picture.
            Melreza.Monitor_info_single info = monitor.getAddInfo();
            Equipment e = new Equipment();
            e.setId(null);
            e.setEId(info.getUId());
            e.setEquipment_name(info.getName());
            e.setEquipment_online(info.getOnline());
            e.setEquipment_group(info.getGroupId());
            e.setEquipment_position(info.getPosition());
            e.setEquipment_communication(info.getInnerCommunication());
            e.setEquipment_signal(info.getSignalStrengthLevel());
            Log.e(TAG, "是否插入信号" + info.getSignalStrengthLevel());
            // An add for a uid that is already cached replaces that entry.
            equipments.put(e.getEId(), e);
            DBInterface.instance().batchInserOrUpdateEquipment(getMdList());
            // Type 3 with a null payload.
            EventBus.getDefault().post(new DeviceEvent(null, 3));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    public void resDeviceDelete(byte[] msg) {
        try {
            Melreza.Monitor_del_s monitor = Melreza.Monitor_del_s.parseFrom(msg);
            String id = monitor.getUId();
            // remove returns null for an unknown id, and that null is what deleteEquipment
            // receives; the device's entry in msgs stays.
            Equipment equipment = equipments.remove(id);
            DBInterface.instance().deleteEquipment(equipment);
            // Type 4 with a null payload, posted even when the id was not cached.
            EventBus.getDefault().post(new DeviceEvent(null, 4));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理服务器返回的属性改变
     */
    public void resDevicePropertyChange(byte[] msg) {
        try {
            Melreza.Monitor_change_s change = Melreza.Monitor_change_s.parseFrom(msg);
            Melreza.Monitor_info_single info = change.getChangeInfo();
            // Updates the cached Equipment (a new one for an unknown id), so its signal level and
            // head picture, which this message does not set, are kept.
            Equipment equipment = equipments.containsKey(info.getUId()) ? equipments.get(info.getUId()) : new Equipment();
            // The cached object's database id is also reset to null.
            equipment.setId(null);
            equipment.setEId(info.getUId());
            equipment.setEquipment_name(info.getName());
            equipment.setEquipment_online(info.getOnline());
            equipment.setEquipment_group(info.getGroupId());
            equipment.setEquipment_position(info.getPosition());
            equipment.setEquipment_communication(info.getInnerCommunication());
            equipments.put(equipment.getEId(), equipment);
            DBInterface.instance().batchInserOrUpdateEquipment(getMdList());
            // Type 5 with a null payload.
            EventBus.getDefault().post(new DeviceEvent(null, 5));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求设备的历史数据
     */
    public void reqDeviceHistoryInfo(String id) {
        DataHeader head = new DataHeader();
        Melreza.History_data_c.Builder request = Melreza.History_data_c.newBuilder();
        request.setUId(id);
        // Command 1004 whose body is the serialized request carrying only the device uid.
        ByteBuf buf = head.encode(1004, request.build().toByteArray());
        IMSocketManager.instance().sendRequest(buf);
    }

    /**
     * 处理服务器返回的设备历史数据
     */
    public void resDeviceHistoryInfo(byte[] msg) {
        try {
            Melreza.History_data_s historyData = Melreza.History_data_s.parseFrom(msg);
            // For a repeated protobuf field this count equals mList.size(), so the loop below
            // reads each entry once.
            int count = historyData.getSingleDataCount();
            HistoryHeadInfo head = new HistoryHeadInfo();
            head.setHid(historyData.getUId());
            head.setName(historyData.getName());
            head.setJoin_time(historyData.getJoinTime());
            // The head is stored before the entries are built, so a failure inside the loop leaves
            // a new head beside the old history list.
            heads.put(historyData.getUId(), head);
            List<Melreza.History_single_data> mList = historyData.getSingleDataList();
            List<HistoryDateInfo> mDateInfos = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Melreza.History_single_data info = mList.get(i);
                HistoryDateInfo dateInfo = new HistoryDateInfo();
                dateInfo.setTemp1(info.getTemp1());
                dateInfo.setTemp2(info.getTemp2());
                dateInfo.setElectric(info.getElectric());
                dateInfo.setHappened_time(info.getHappenedTime());
                mDateInfos.add(dateInfo);
            }
            // Replaces the whole history for this uid; earlier entries are not merged.
            historys.put(historyData.getUId(), mDateInfos);
            // Posted only after both maps hold the new data, so listeners can read getHead and
            // getHistoryById right away.
            EventBus.getDefault().post(new historyEvent(historyData.getUId(), 1));
        } catch (Exception e) {
            // On any failure no historyEvent is posted.
            Log.e(TAG, "resDeviceHistoryInfo error DDDDDDDDDDDDDDDDDDDDDDDDDD" + e);
        }
    }

    /**
     * 获取当前时间，作为消息入库的事件戳
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // HH is the 24-hour field, so 13:05:09 on 2 March formats as "yyyy-03-02   13:05:09", with
        // three spaces after the date. Default time zone and locale apply.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        return dateFormat.format(date);
    }
}
