/*
 * Shows all notices in a list and opens one when a row is tapped. onCreate binds the views,
 * attaches the adapter to the shared list and only then sends the request, so the adapter already
 * exists when a reply comes in to refill the list. The reply is parsed on the network thread. A
 * code of 1 swaps the list contents on the UI thread, and a tapped row's id is passed on to
 * AnnountcementWebActivity.
 */
package com.melreza.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.AnnouncementAdapter;
import com.melreza.group.entity.AnnountcementInfo;
import com.melreza.group.entity.AnnouncementBean;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "AnnouncementActivity";
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.list_announcement)
    ListView listAnnouncement;
    /**
     * This is the backing list the adapter was built on; it is only cleared and refilled in place,
     * never replaced, so mAdapter keeps seeing the same instance.
     */
    List<AnnountcementInfo> list = new ArrayList<>();
    AnnouncementAdapter mAdapter;
    /**
     * Holds the raw body of the last reply, which is also handed to the login dialog when the code
     * is 3.
     */
    String result;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        initData();
        announcementService();
    }

    private void initData() {
        mAdapter = new AnnouncementAdapter(list, this);
        listAnnouncement.setAdapter(mAdapter);
        listAnnouncement.setOnItemClickListener(this);
    }

    private void announcementService() {
        String url = "https://app.example:5000/api/v2000/all-notice";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // This runs off the UI thread, so the list is not touched here, and
                        // body().string() reads the whole body in one go.
                        result = response.body().string();
                        Gson gson = new Gson();
                        final AnnouncementBean bean = gson.fromJson(result, AnnouncementBean.class);
                        Log.i(TAG, "" + bean.getCode());
                        // Only code 1 changes the list; for code 3 the login dialog gets the raw
                        // reply, and any other code is only logged.
                        if (1 == bean.getCode()) {
                            // Clearing, refilling and notifying run as one UI-thread task, so the
                            // adapter never sees a half-filled list.
                            runOnUiThread(() -> {
                                list.clear();
                                list.addAll(bean.getNotices());
                                mAdapter.notifyDataSetChanged();
                            });
                        } else if (bean.getCode() == 3) {
                            // code 3: the login token is no longer valid
                            DialogUtils.showLoginDialog(AnnouncementActivity.this, result);
                        }
                        // Returning null means onResponse receives null, so all handling happens
                        // above.
                        return null;
                    }


                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are only logged, and the list keeps whatever it showed before.
                        Log.i(TAG, "announcementService异常------:" + e);
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    @OnClick({R.id.iv_return_image})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly; this holds because the adapter was built on this same
        // list.
        AnnountcementInfo info = list.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("id", info.getId());
        intent.putExtras(bundle);
        intent.setClass(this, AnnountcementWebActivity.class);
        startActivity(intent);
    }
}
