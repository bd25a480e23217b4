/*
 * Shows the conversation list, loaded from the local database when the view is first built, and
 * keeps it current from MsgEvent events delivered through EventBus. Each event type picks a
 * manager lookup by message id. A found entry is written to the red-point and chat-list tables,
 * except for types 4 and 5, then moved to the end of the in-memory list, and the adapter is
 * refreshed. Tapping an entry clears its red point and opens CeShiActivity with its id and name,
 * and a long press offers deletion. Each unread change calls onChanger, which requires the host to
 * be MainHostActivity.
 */
package com.melreza.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.activity.CeShiActivity;
import com.melreza.group.activity.MainHostActivity;
import com.melreza.group.adapter.SwipeAdapter;
import com.melreza.group.dialog.AlertDialog;
import com.melreza.group.entity.WXMessage;
import com.melreza.group.event.EventType;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.MsgList;
import com.melreza.group.net.event.MsgEvent;
import com.melreza.group.net.manager.IMDeviceInfoManager;
import com.melreza.group.net.manager.IMMessageManager;
import com.melreza.group.util.Contant;
import com.melreza.group.widget.SwipeListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage1 extends Fragment implements
		AdapterView.OnItemClickListener {
	protected static final String TAG = "FragmentPage1";
	private ArrayList<MsgList> list = new ArrayList<MsgList>();
	private WXMessage msg = null;
	private TextView ivNomessageIcon;
	private LinearLayout llLayout;
	private TextView main_tab_unread_tv;
	private SwipeListView mListView;
	public interface ChangerInfoListener{
		public void onChanger(int temp);
	}
	private SwipeAdapter mAdapter;
	private ChangerInfoListener listener;
	private View view;

	@Override
	public void onResume() {
		super.onResume();
		// Writes 1 to the shared static Contant.VALUECODE on every resume.
		Contant.VALUECODE = 1;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Code 2 looks the id up through IMDeviceInfoManager.getMdByIdd. Codes 1 and 3 to 6 use
	 * IMMessageManager.getMdById. Any other code leaves temp null, so nothing happens.
	 */
	private void receiveMessage(int code, String msgId) {
		MsgList temp = null;
		switch (code) {
		case 1:
			temp = IMMessageManager.instance().getMdById(msgId);
			break;
		case 2:
			temp = IMDeviceInfoManager.instance().getMdByIdd(msgId);
			break;
		case 3:
			temp = IMMessageManager.instance().getMdById(msgId);
			break;
		case 4:
			temp = IMMessageManager.instance().getMdById(msgId);
			break;
		case 5:
			temp = IMMessageManager.instance().getMdById(msgId);
			break;
		case 6:
			temp = IMMessageManager.instance().getMdById(msgId);
			break;
		default:
			break;
		}
		// When the lookup finds nothing, the database, the list and the tab badge are all left
		// unchanged.
		if (temp != null) {
			// 类型4、5不写入红点和会话表
			if(!(code == 4||code == 5)){
				DBInterface.instance().insertOrReplaceRedPoint(temp.getS_Id());
				DBInterface.instance().insertOrReplaceChatListDao(temp);
			}
             msgAdapte(temp);
             onChanger();
		}
	}
	/**
	 * Removes the first entry with the same S_Id, then appends the new one, so a conversation
	 * appears once and moves to the end. For example, [A, B, C] updated with B gives [A, C, B].
	 * The list view is refreshed even when temp is null.
	 */
	private void msgAdapte(MsgList temp) {
		if (temp != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getS_Id().equals(temp.getS_Id())) {
					list.remove(i);
					break;
				}
			}
			list.add(temp);
		}
		onUpdateListView();
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The check is needed because onCreateView runs again for the same instance, while the
		// registration lasts until onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The inflated view is kept in a field, so findView and initdata run only once per
		// fragment instance.
		if(view == null){
			view = View.inflate(getActivity(), R.layout.fragment_1, null);
			findView(view);
			initdata(view);
		}
		// The cached view may still be attached to its previous container. A view with a parent
		// cannot be returned for a new one, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}
	private void findView(View view) {
		llLayout = (LinearLayout) view.findViewById(R.id.rl_fragment1_layout);
		mListView=(SwipeListView) view.findViewById(R.id.mListView);
		ivNomessageIcon = (TextView)view.findViewById(R.id.iv_nomessage_icons);
		//设置长按事件，
		mListView.setLongClickable(true);
	}
	private void initdata(View view) {
		if(mAdapter == null){
			mAdapter=new SwipeAdapter(getActivity());
			mListView.setAdapter(mAdapter);

		}
		if(list != null || list.size()==0){
			//每次重新从数据库获取会话列表，而不使用list里面数据
			List<MsgList> listM=DBInterface.instance().getAllChatList();
			// Clearing and refilling keeps the same list object, which is then passed to the
			// adapter and reused by msgAdapte.
			list.clear();
			list.addAll(listM);
		}
		setImageVisible(list);
		mAdapter.setLists(list);
		mListView.setOnItemClickListener(this);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {
				new AlertDialog(getActivity()).builder().setTitle("删除会话")
						.setNegativeButton("确定", new View.OnClickListener() {
							public void onClick(View v) {
								// Deletion clears the red point and refreshes the badge, then
								// removes the conversation's rows from both tables, then drops the
								// row from the adapter's list at the position captured when the
								// long press happened.
								MsgList msg = mAdapter.getLists().get(position);
								DBInterface.instance().updataPointEmpty(msg.getS_Id());
								onChanger();
								DBInterface.instance().deleteMsgList(msg);//删除消息列表数据
								DBInterface.instance().deleteChatListEquipment(msg);
								mAdapter.getLists().remove(position);
								mAdapter.notifyDataSetChanged();
								setImageVisible(mAdapter.getLists());
							}
						}).setPositiveButton("取消", new View.OnClickListener() {
					public void onClick(View v) {
					}
				}).show();
				return true;
			}
		});

	}
	/**
	 * A null or empty list shows the no-message text on a gray background. Otherwise the text is
	 * hidden and the background is white.
	 */
	private void setImageVisible(List<MsgList> listMsg) {
		if (listMsg != null && listMsg.size() != 0) {
			llLayout.setBackgroundColor(getResources().getColor(R.color.white));
			ivNomessageIcon.setVisibility(View.GONE);
		} else {		
			ivNomessageIcon.setVisibility(View.VISIBLE);
			llLayout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}
	/**
	 * 点击会话：清除红点，刷新列表并跳转到会话界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		List<MsgList> lists= mAdapter.getLists();
		MsgList msgList=lists.get(position);
		// The red point is cleared before onChanger, so the badge recount already leaves this
		// conversation out.
		DBInterface.instance().updataPointEmpty(msgList.getS_Id());
		mAdapter.notifyDataSetChanged();
		onChanger();
		skipMsg(msgList);
	}
	private void skipMsg(MsgList mm) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("id", mm.getS_Id());
		bundle.putString("name", mm.getS_name());		
		intent.putExtras(bundle);
		intent.setClass(getActivity(), CeShiActivity.class);
		startActivity(intent);
	}
	public void setOnChangerInfoListener(ChangerInfoListener listener) {
		this.listener = listener;
	}
	public void onEventMainThread(final MsgEvent event) {
		// Event types 1 to 6 are forwarded unchanged to receiveMessage. Other types are ignored.
		getActivity().runOnUiThread(() ->{
			switch (event.type) {
				case 1:
					receiveMessage(1, event.msg);
					break;
				case 2:
					receiveMessage(2, event.msg);
					break;
				case 3:
					receiveMessage(3, event.msg);
					break;
				case 4:
					receiveMessage(4, event.msg);
					break;
				case 5:
					receiveMessage(5, event.msg);
					break;
				case 6:
					receiveMessage(6, event.msg);
					break;
			}
		});

	}
	/**
	 * Re-sets the adapter's list, then redraws and updates the empty-state view from the adapter's
	 * list.
	 */
	private void onUpdateListView() {
		mAdapter.setLists(list);
		mAdapter.notifyDataSetChanged();
		setImageVisible(mAdapter.getLists());
	}
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView, so events stop once this fragment is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onChanger() {
		// The cast throws ClassCastException if the fragment is hosted by any other activity. The
		// posted RFRESH_FRAGMENT1_RED_POINT event lets other subscribers update the red point too.
		MainHostActivity mainUi = (MainHostActivity) getActivity();
		mainUi.onTabChanged();
		EventBus.getDefault().post(EventType.RFRESH_FRAGMENT1_RED_POINT);
		
	}

}
