/*
 * Lists announcements, each row built by a ReadHolder showing title, creation time, publisher
 * nickname and picture. A row tap opens the detail screen with the announcement id. The delete
 * icon asks for confirmation and then calls dellAnnouncement. That method posts the id to the
 * server and, on the UI thread, shows the reply message and removes the row when the server
 * reports success.
 */
package com.melreza.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.activity.AnnouncementDetailActivity;
import com.melreza.group.activity.AnnouncementNewActivity;
import com.melreza.group.dialog.AlertDialog;
import com.melreza.group.entity.AnnouncementRead;
import com.melreza.group.entity.CancleAnnouncement;
import com.melreza.group.entity.PerfectionDataBean;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 公告
 */
public class ReadAnnouncementAdapter extends DefaultAdapter<AnnouncementRead.NoticesEntity> {
    private static final String TAG = "ReadAnnouncementAdp";

    Context mContext;
    /**
     * The same list handed to the superclass; dellAnnouncement removes items from it and then
     * calls notifyDataSetChanged.
     */
    List<AnnouncementRead.NoticesEntity> datas;

    /**
     * ctx must be an Activity for the runOnUiThread call in dellAnnouncement, and an
     * AnnouncementNewActivity if the server answers with code 3.
     */
    public ReadAnnouncementAdapter(Context ctx, List<AnnouncementRead.NoticesEntity> datas) {
        super(datas);
        mContext = ctx;
        this.datas = datas;

    }

    @Override
    public ReadHolder getHolder() {
        // Each call creates a separate holder whose row view is built in initView.
        return new ReadHolder();
    }


    /**
     * Sends the announcement id as a JSON CancleAnnouncement body with the login token in a token
     * header. The row is removed only on a code-1 reply, so a failed request leaves the list
     * untouched.
     */
    private void dellAnnouncement(final AnnouncementRead.NoticesEntity data) {

        OkHttpUtils
                .postString()
                .url("https://app.example:5000/api/v3000/cancel-notice")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new CancleAnnouncement(data.id)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read inside parseNetworkResponse, and everything that
                        // touches views or the list is posted with runOnUiThread.
                        final String result = response.body().string();
                        Log.e(TAG, "dellAnnouncement-->" + result);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PerfectionDataBean resultData = new Gson().fromJson(result, PerfectionDataBean.class);

                                UtilsToast.myToast(resultData.getMessage());
                                // Code 3 shows the login dialog with the raw reply; code 1 means
                                // the deletion succeeded. Any other code only shows the toast
                                // above.
                                if (resultData.getCode() == 3) {
                                    DialogUtils.showLoginDialog((AnnouncementNewActivity) mContext, result);
                                } else if (resultData.getCode() == 1) {
                                    // remove(Object) drops the first element equal to the entity
                                    // bound to the tapped row, and the refresh redraws without it.
                                    datas.remove(data);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        // Returning null leaves onResponse nothing to handle, which is why that
                        // method is empty.
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "dellAnnouncement onError-->" + e.getMessage());
                        // Network errors only log and toast; the list stays as it was.
                        UtilsToast.myToast("删除失败");
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });

    }

    class ReadHolder extends BaseHolder<AnnouncementRead.NoticesEntity> {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_contant)
        TextView tvContant;
        @Bind(R.id.iv_delete)
        ImageView ivDel;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_publish_name)
        TextView tvPublishName;
        /**
         * Root row view inflated in initView and used as the row's click target in refreshView.
         */
        View view;

        @Override
        public void refreshView(final AnnouncementRead.NoticesEntity data) {

            tvTitle.setText(data == null ? "" : data.title);
            tvContant.setText(data == null ? "" : data.create_time);
            tvPublishName.setText(data == null ? "" : data.create_user.nickname);
            String url= TextUtils.isEmpty(data.picture)?"drawable://" + R.drawable.ic_banner:data.picture;
            ImageLoader.getInstance().displayImage(url,
                    ivPic, Util.getImageLoaderOption());


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The announcement id travels as an extra under the key UserCard.
                    UtilsToActivity.toActiviy(mContext, AnnouncementDetailActivity.class,"UserCard",data.id);
                }
            });
            // The call is written as loginId.equals(phone), so a null creator phone number simply
            // hides the icon.
            ivDel.setVisibility(ShareUtils.getLoginId().equals(data.create_user.phone_number) ? View.VISIBLE : View.GONE);
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative button carries the confirm label and starts the deletion; the
                    // positive button carries the cancel label and does nothing further.
                    new AlertDialog(mContext)
                            .builder()
                            .setTitle("删除公告")
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dellAnnouncement(data);
                                }
                            })
                            .setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }
            });

        }

        @Override
        public View initView() {
            // The row must be inflated before ButterKnife.bind fills the @Bind fields through the
            // generated ViewBinder; refreshView relies on both view and those fields.
            view = View.inflate(mContext, R.layout.item_announcement_read, null);
            ButterKnife.bind(this, view);
            return view;
        }
    }
}
