/*
 * Parses server pushes about device messages, alarm history, control history and pie-chart counts,
 * caches them in per-id maps, and fetches or sends data through the socket.
 * IMSocketManager.packetDispatch routes each payload to one of the arrive or res methods, which
 * parse it with the generated protobuf classes and store the result. The methods that feed the
 * message list also write all cached entries to the database. When the app is in the background
 * they raise a system notification, and in the foreground they post EventBus events so that
 * screens can read the data back through the getters. The req and send methods build a request
 * body, frame it with DataHeader and hand it to IMSocketManager.
 */
package com.melreza.group.net.manager;

import MelrezaProto.Melreza;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.melreza.group.entity.CommandInfo;
import com.melreza.group.entity.MessageDataIdInfo;
import com.melreza.group.entity.MessageDataInfo;
import com.melreza.group.entity.PieInfo;
import com.melreza.group.net.config.NetWorkUtils;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.Message;
import com.melreza.group.net.db.MsgList;
import com.melreza.group.net.event.HisMsgEvent;
import com.melreza.group.net.event.MsgEvent;
import com.melreza.group.net.event.PieMsgEvent;
import com.melreza.group.net.other.DataHeader;
import com.melreza.group.util.Contant;

import de.greenrobot.event.EventBus;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 策略类 获取数据
 */
public class IMMessageManager extends IMManager {

	private static final String TAG = "IMMessageManager";
	/**
	 * Eagerly created singleton. The receive methods fill the maps below and the getters read
	 * them, so both sides see the same instance state.
	 */
	private static IMMessageManager manager = new IMMessageManager();
	//历史告警
	private Map<String, MessageDataIdInfo> messageDataIdInfo = new HashMap<String, MessageDataIdInfo>();
	/**
	 * Holds the full entry list from the latest alarm-history reply for each id. A new reply
	 * replaces the list rather than adding to it.
	 */
	private Map<String, List<MessageDataInfo>> messageDataInfo = new HashMap<String, List<MessageDataInfo>>();
	//历史操作
	private Map<String, CommandInfo> codInfo = new HashMap<String, CommandInfo>();
	//消息饼状图
	private Map<String, PieInfo> pieInfo = new HashMap<String, PieInfo>();
	//消息
	private Map<String, MsgList> msgs = new HashMap<String, MsgList>();

	public static IMMessageManager instance() {
		return manager;
	}

	@Override
	public void doOnStart() {

	}
	@Override
	public void reset() {

	}
	/**
	 * 获取历史告警   饼状图
	 */
	public MessageDataIdInfo getmsg(String id) {
		// Returns null until an alarm-history reply for this id has been handled by arriveMsg.
		return messageDataIdInfo.containsKey(id) ? messageDataIdInfo.get(id) : null;
	}
	public List<MessageDataInfo> getmsgdata(String id) {
		return messageDataInfo.containsKey(id) ? messageDataInfo.get(id) : null;
	}
	/**
	 * 获取历史操作  饼状图
	 */
	public Map<String, CommandInfo> getCom() {
		// Returns the live cache map itself, so changes a caller makes show up in later reads.
		return codInfo ;
	}
	public CommandInfo getComId(String id) {
		// Holds one entry per id, because arriveUserMsg puts by u_id and the latest control record
		// overwrites the earlier one.
		return codInfo == null ? null
				: (codInfo.containsKey(id) ? codInfo.get(id) : null);
	}
	/**
	 * 获取实时  饼状图
	 */
	public Map<String, PieInfo> getComm() {
		return pieInfo ;
	}
	public PieInfo getComIdd(String id) {
		// resFacility always stores under the key "1", so getComIdd("1") is the only lookup that
		// finds data.
		return pieInfo == null ? null
				: (pieInfo.containsKey(id) ? pieInfo.get(id) : null);
	}
	/**
	 * 消息Map
	 */
	public Map<String, MsgList> getMd() {
		return msgs ;
	}
	public MsgList getMdById(String id) {
		return msgs == null ? null
				: (msgs.containsKey(id) ? msgs.get(id) : null);
	}
	
	/**
	 * 消息
	 * @return
	 */
	public List<MsgList> getMdList() {
		// Returns null rather than an empty list when no messages are cached. Inside this class it
		// is only called right after a put, so there it always has at least one entry.
		List<MsgList> ul = null;
		if (msgs.size() != 0) {
			ul = new ArrayList<MsgList>();
			// The snapshot follows HashMap iteration order, not arrival order, and holds at most
			// one message per id.
			ul.addAll(msgs.values());
		}
		return ul;
	}

	/*************************** 网关消息推送请求  wg 设备信息 用户信息-Receive ***************************/
	/**
	 * 设备消息
	 * @param msg
	 */
	public void arriveDeviceMsg(byte[] msg) {

		// Background state picks between a system notification and in-app EventBus events. The
		// parse and cache steps are the same in both branches.
		if (NetWorkUtils.isApplicationBroughtToBackground(ctx)) { // 后台
			try {
				Melreza.Control_success_s success = Melreza.Control_success_s.parseFrom(msg);
				MsgList msgList=new MsgList(null,success.getUId(),success.getName(),
						success.getSuccessTime(),success.getControlContent(),
						success.getPhoneNumber(),"1",success.getHeadpic());
				// Keyed by the sender id, so a newer message from the same id replaces the cached
				// one. Example: two pushes for id A leave one entry, holding the second push's
				// content.
				msgs.put(success.getUId(), msgList);
				IMNotificationManager.instance().show(success.getUId(), success.getControlContent());

				// Writes every cached entry on each arrival, not only the new one.
				DBInterface.instance().batchInserOrUpdateMsgList(getMdList());
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
			// Logged after the try block, so it also prints when parsing failed.
			Log.i(TAG,"后台");
		}else {
			try {
				Melreza.Control_success_s success = Melreza.Control_success_s.parseFrom(msg);
				MsgList msgList=new MsgList(null,success.getUId(),success.getName(),
						success.getSuccessTime(),success.getControlContent(),
						success.getPhoneNumber(),"1",success.getHeadpic());
					msgs.put(msgList.getS_Id(), msgList);

					DBInterface.instance().batchInserOrUpdateMsgList(getMdList());
					Log.i(TAG," qian tai ");
					// Contant.VALUECODE == 2 posts a HisMsgEvent with type 3; any other value
					// posts a MsgEvent with type 1. HisMsgEvent types here are 1 for alarm
					// history, 2 for control history, 3 for device messages and 4 for alarms, and
					// MsgEvent uses 1 for device messages and 3 for alarms.
					if(Contant.VALUECODE==2){
						EventBus.getDefault().post(new HisMsgEvent(success.getUId(),3));
					}
					else {
					EventBus.getDefault().post(new MsgEvent(success.getUId(),1));
					}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 历史告警
	 * @param msg
	 */
	public void arriveMsg(byte[] msg){
		try {
			// On a parse failure the catch below only prints the stack trace, so no map changes
			// and no event is posted.
			Melreza.Messages_s message = Melreza.Messages_s.parseFrom(msg);
			int sum=message.getMessageInfoCount();
			
			MessageDataIdInfo mda = new MessageDataIdInfo();
			mda.setU_id(message.getUId());
			Message mmsg = new Message();
			mmsg.setU_Id(message.getUId());
			// The id entry is stored before the list is built. Getmsg therefore knows the id even
			// if building the list later throws.
			messageDataIdInfo.put(message.getUId(), mda);
			
		List<Melreza.Message_info_single> mlist=message.getMessageInfoList();
		List<MessageDataInfo> mDataInfos = new ArrayList<MessageDataInfo>();
		// The loop runs getMessageInfoCount times, which is the size of mlist, so every index is
		// valid.
		for (int i = 0; i <sum; i++) {
			Melreza.Message_info_single info=mlist.get(i);
			MessageDataInfo mDataInfo = new MessageDataInfo();
			// Every entry gets the outer message's uId, so each list item carries the id of the
			// request it belongs to.
			mDataInfo.setId(message.getUId());
			mDataInfo.setTime(info.getTime());

			mDataInfo.setNickname(info.getNickname());
			mDataInfo.setEvent_content(info.getEventContent());
			mDataInfo.setHeadpic(info.getHeadpic());
			mDataInfo.setPhone_number(info.getPhoneNumber());
			mDataInfo.setIs_self(info.getIsSelf());

			
			mDataInfos.add(mDataInfo);
		}
		// Replaces any earlier list for this id. Example: replies with 5 and then 3 entries leave
		// 3 entries.
		messageDataInfo.put(message.getUId(), mDataInfos);
		// Posted after the map is updated, so a subscriber calling getmsgdata with this id reads
		// the new list.
		EventBus.getDefault().post(new HisMsgEvent(
				message.getUId(), 1));
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 历史操作
	 * @param msg
	 */
	public void arriveUserMsg(byte[] msg){
		try {
			Melreza.Control_s control = Melreza.Control_s.parseFrom(msg);
			CommandInfo command = new CommandInfo();
			command.setCode(control.getCode());
			command.setU_id(control.getUId());
			command.setPhone_number(control.getPhoneNumber());
			command.setNickname(control.getNickname());
			command.setHeadpic(control.getHeadpic());
			command.setHappened_time(control.getHappenedTime());
			command.setContent(control.getContent());
			// Only the latest control record per id is kept. The event below tells the history
			// screen to reread it through getComId.
			codInfo.put(command.getU_id(), command);

			EventBus.getDefault().post(new HisMsgEvent(
					control.getUId(), 2));
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 实时  网关开关状态
	 */
	public void arriveMsg01(byte[] msg){
		// Uses the same background/foreground split as arriveDeviceMsg, but builds the entry
		// through setters from an alarm payload.
		if (NetWorkUtils.isApplicationBroughtToBackground(ctx)) { // 后台
			try {
				Melreza.Alarm_s alarm = Melreza.Alarm_s.parseFrom(msg);
				Log.i(TAG,"alarm:"+alarm );
				MsgList mDataMsgList = new MsgList();

				mDataMsgList.setId(null);
				mDataMsgList.setS_name(alarm.getNickname());
				mDataMsgList.setS_Id(alarm.getUId());
				mDataMsgList.setS_time(alarm.getTime());
				mDataMsgList.setS_content(alarm.getEventContent());
				mDataMsgList.setPhone_number(alarm.getPhoneNumber());
				mDataMsgList.setHead_pic(alarm.getHeadpic());
				
				msgs.put(mDataMsgList.getS_Id(), mDataMsgList);
				// The entry is saved before the notification is shown, so it is already in the
				// database whichever way the user opens the app.
				DBInterface.instance().batchInserOrUpdateMsgList(getMdList());

				IMNotificationManager.instance().show(alarm.getUId(), alarm.getEventContent());
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}else {//前台
			
			try {
				Melreza.Alarm_s alarm = Melreza.Alarm_s.parseFrom(msg);
				MsgList mDataMsgList = new MsgList();

				mDataMsgList.setId(null);
				mDataMsgList.setS_name(alarm.getNickname());
				mDataMsgList.setS_Id(alarm.getUId());
				mDataMsgList.setS_time(alarm.getTime());
				mDataMsgList.setS_content(alarm.getEventContent());
				mDataMsgList.setPhone_number(alarm.getPhoneNumber());
				mDataMsgList.setHead_pic(alarm.getHeadpic());

				msgs.put(alarm.getUId(), mDataMsgList);

				DBInterface.instance().batchInserOrUpdateMsgList(getMdList());
				// With VALUECODE 2, the cached entry is marked S_read "0" and the whole list is
				// saved again. Because mDataMsgList is the same object held in msgs, the second
				// save carries the new flag.
				if(Contant.VALUECODE==2){
					//历史消息刷新
					mDataMsgList.setS_read("0");
					DBInterface.instance().batchInserOrUpdateMsgList(getMdList());
					EventBus.getDefault().post(new HisMsgEvent(alarm.getUId(), 4));
				}else {
				EventBus.getDefault().post(new MsgEvent(alarm.getUId(),3));
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 实时 饼状图
	 * @param msg
	 */
	public void resFacility(byte[] msg){
		try {
			Melreza.Monitor_state_count_s facilityData = Melreza.Monitor_state_count_s.parseFrom(msg);
			PieInfo pie = new PieInfo();
			// A fixed key means only one pie record exists, and each reply overwrites the counts.
			pie.setId("1");
			pie.setNormal(facilityData.getNormal());
			pie.setAlarm(facilityData.getAlarm());
			pie.setDisconnect(facilityData.getDisconnect());
			pieInfo.put(pie.getId(), pie);
			
			EventBus.getDefault().post(new PieMsgEvent(
					pie.getId(),1));
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 接收请求--历史告警
	 */
	public void reqMsg(String u_id) {
		// DataHeader.encode takes a command code and a body and returns the framed ByteBuf to
		// send.
		DataHeader dh = new DataHeader();
		
		Melreza.Messages_c.Builder request = Melreza.Messages_c.newBuilder();
		request.setUId(u_id);
		Melreza.Messages_c data = request.build();
		Log.i(TAG,"请求消息");
		
		ByteBuf bb = dh.encode(1003, data.toByteArray());

		// If no socket thread exists, IMSocketManager drops the request without queuing or
		// reporting it.
		IMSocketManager.instance().sendRequest(bb);
	}
	/**
	 * 控制开关
	 */
	public void sendCommand(int command, String u_id) {
		DataHeader dh = new DataHeader();
		Melreza.Control_c.Builder code = Melreza.Control_c.newBuilder();
		// Command value and target id together say which switch action to apply to which device.
		code.setC(command);
		code.setUId(u_id);

		ByteBuf bb = dh.encode(1002, code.build().toByteArray());

		IMSocketManager.instance().sendRequest(bb);
	}
	/**
	 * 接收请求 实时
	 */
	public void reqFacility(int key){
		// Sends a header-only request with an empty body. The caller passes the command code as
		// key.
		ByteBuf bb = new DataHeader().encode(key, "");
		IMSocketManager.instance().sendRequest(bb);
	}
	
}
