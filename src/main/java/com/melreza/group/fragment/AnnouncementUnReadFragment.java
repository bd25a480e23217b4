/*
 * Shows the unread announcements in a list. It fetches notices with read_or_not=0 once the
 * activity is created, and again whenever a REFRESH_ANNOUNCEMENT event arrives on EventBus. Each
 * fetch replaces the list contents. mList is created once per view and handed to the adapter, so
 * refreshes clear and refill that same list rather than swapping it.
 */
package com.melreza.group.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.UnReadAnnouncementAdapter;
import com.melreza.group.entity.AnnouncementRead;
import com.melreza.group.event.EventType;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 未读公告fragment
 * 
 */
public class AnnouncementUnReadFragment extends android.support.v4.app.Fragment {
	private static final String TAG = "UnReadFragment";
	@Bind(R.id.lv_unread)
	ListView lvUnread;
	View view;
	UnReadAnnouncementAdapter adapter;
	ArrayList<AnnouncementRead.NoticesEntity> mList;


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_announcement_unread, null);
		ButterKnife.bind(this,view);
		// Registration here is paired with unregister in onDestroyView, so events only reach a
		// fragment whose view, list and adapter exist.
		EventBus.getDefault().register(this);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDatas();
	}

	private void initView() {
		// The adapter keeps this list instance, which is why the response handler can clear and
		// refill it and then just notify.
		mList = new ArrayList<>();
		adapter = new UnReadAnnouncementAdapter(getActivity(), mList);
		lvUnread.setAdapter(adapter);
	}
	public void onEventMainThread(EventType type){
		switch (type){
			case REFRESH_ANNOUNCEMENT:
				initDatas();
				break;
		}
	}

	public void initDatas() {
		OkHttpUtils.get().url("https://app.example:5000/api/v3000/all-notice").addHeader("token", ShareUtils.getLoginDataToken()).addParams("read_or_not","0").build().execute(new Callback() {
			@Override
			public Object parseNetworkResponse(Response response) throws IOException {
				// The body is parsed here and the list work is posted with runOnUiThread; a
				// fragment that is no longer attached (null activity) drops the result.
				String str = response.body().string();
				AnnouncementRead read = new Gson().fromJson(str,AnnouncementRead.class);
				Activity activity = getActivity();
				if (activity == null) {
					return null;
				}
				activity.runOnUiThread(()->{
					// Code 1 replaces the list with the returned notices, code 3 opens the login
					// dialog with the raw body, and any other code leaves the list unchanged.
					if (read.code == 1){
						mList.clear();
						mList.addAll(read.notices);
						adapter.notifyDataSetChanged();
					}else if (read.code == 3){
						DialogUtils.showLoginDialog(activity,str);
					}
				});
				return null;
			}
			@Override
			public void onError(Request request, Exception e) {
				Log.e(TAG, "UnReadAnnouncement GET INFO FRAO failure" + e.getMessage());
			}

			@Override
			public void onResponse(Object response) {

			}
		});
	}





	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);

	}
}
