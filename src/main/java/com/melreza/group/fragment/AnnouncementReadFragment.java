package com.melreza.group.fragment;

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
import com.melreza.group.adapter.ReadAnnouncementAdapter;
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
 * 已读公告fragment
 */
public class AnnouncementReadFragment extends android.support.v4.app.Fragment {
    private static final String TAG = "ReadFragment";
    @Bind(R.id.lv_read)
    ListView lvRead;
    ReadAnnouncementAdapter adapter;
    ArrayList<AnnouncementRead.NoticesEntity> mList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement_read, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        adapter = new ReadAnnouncementAdapter(getActivity(), mList);
        lvRead.setAdapter(adapter);
        initDatas();
        return view;
    }

    public void onEventMainThread(EventType type) {
        if (type == EventType.REFRESH_ANNOUNCEMENT) {
            initDatas();
        }
    }

    public void initDatas() {
        OkHttpUtils.get().url("http://app.example:5000/api/v3000/all-notice")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .addParams("read_or_not", "1")
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                final String str = response.body().string();
                final AnnouncementRead read = new Gson().fromJson(str, AnnouncementRead.class);
                getActivity().runOnUiThread(() -> {
                    if (read.code == 3) {
                        DialogUtils.showLoginDialog(getActivity(), str);
                    } else if (read.code == 1) {
                        mList.clear();
                        mList.addAll(read.notices);
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "ReadAnnouncement failure" + e.getMessage());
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
