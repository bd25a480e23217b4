/*
 * Reuses the parent fragment's list view and data list, but swaps in a read-notice adapter and its
 * own loader. onCreateView lets the parent build the view, then puts an adapter over mList on the
 * list, so refills of mList appear through readAdapter. initDatas fetches notices with read_or_not
 * set to 1 and the stored login token. On code 1 it replaces mList's contents, and on code 3 it
 * shows the login dialog with the raw answer. Other codes and network errors leave the list as it
 * was.
 */
package com.melreza.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melreza.group.adapter.ReadAnnouncementAdapter;
import com.melreza.group.entity.AnnouncementRead;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

/**
 * 已读公告fragment：与未读公告相同的列表，换成已读的数据（read_or_not=1）和已读的adapter
 */
public class AnnouncementReadFragment extends AnnouncementUnReadFragment {
    private static final String TAG = "ReadFragment";
    ReadAnnouncementAdapter readAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created after super.onCreateView, so mList and lvUnread already exist when the adapter
        // is built and attached.
        readAdapter = new ReadAnnouncementAdapter(getActivity(), mList);
        lvUnread.setAdapter(readAdapter);
        return view;
    }

    @Override
    public void initDatas() {
        OkHttpUtils.get().url("https://app.example:5000/api/v3000/all-notice")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .addParams("read_or_not", "1")
                .build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws IOException {
                return response.body().string();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Errors are only logged; the list keeps whatever rows it already had.
                Log.e(TAG, "ReadAnnouncement failure" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                AnnouncementRead read = new Gson().fromJson(response, AnnouncementRead.class);
                if (read.code == 1) {
                    // Cleared before addAll, so a reload replaces the notices instead of adding a
                    // second copy.
                    mList.clear();
                    mList.addAll(read.notices);
                    readAdapter.notifyDataSetChanged();
                } else if (read.code == 3) {
                    DialogUtils.showLoginDialog(getActivity(), response);
                }
            }
        });
    }
}
