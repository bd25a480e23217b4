/*
 * Shows one contact's name, phone, picture and group name and offers a private chat or a phone
 * call to them. handleParams reads the extras first, and the stored type picks the data source.
 * Type 1 uses the serialized LinkmanInfo plus a unit name parsed from stored JSON. Any other type
 * uses the plain name, headpic, phone and groupname extras. onClick uses the same type to choose
 * between the LinkmanInfo's tel and the phone extra as the chat or call target.
 */
package com.melreza.group.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.entity.EquipmentLocationInfoBean;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

public class ContactDetailActivity extends BaseActivity {
    private static final String TAG = "ContactDetailActivity";
    @Bind(R.id.iv_finish)
    ImageView ivFinish;
    @Bind(R.id.riv_head_pic)
    RoundImageView rivHeadPic;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_note_name)
    TextView tvNoteName;
    @Bind(R.id.tv_note_phone)
    TextView tvNotePhone;
    @Bind(R.id.tv_region)
    TextView tvRegion;
    @Bind(R.id.tv_send_info)
    TextView tvSendInfo;
    @Bind(R.id.tv_call_phone)
    TextView tvCallPhone;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_group_name)
    TextView tv_group_name;
    private LinkmanInfo linkmanInfo;
    private int type;
    private String name, headpic,phone,groupname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        ButterKnife.bind(this);
        handleParams();
        if (type == 1) {
            initDatas();
        }else {
            initContactData();
        }

    }

    private void initContactData() {
        tvName.setText(name);
        tvNoteName.setText(name);
        tvNotePhone.setText(phone);
        ImageLoader.getInstance().displayImage(headpic, rivHeadPic,
                Util.getImageLoaderOption());
        tv_group_name.setText(groupname);
    }

    private void handleParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            linkmanInfo = (LinkmanInfo) bundle.getSerializable("linkmanInfo");
            // Without a bundle these fields keep their defaults (type 0, null strings). With one,
            // each missing string becomes "" and a missing type reads as 0, so only an explicit 1
            // selects initDatas.
            type = bundle.getInt("type");
            name = bundle.getString("name", "");
            headpic = bundle.getString("headpic", "");
            phone = bundle.getString("phone", "");
            groupname = bundle.getString("groupname", "");

        }
    }

    private void initDatas() {

        // A null linkmanInfo fills the views with empty text and an empty image uri instead of
        // failing.
        tvName.setText(linkmanInfo == null ? "" : linkmanInfo.getName());
        tvNoteName.setText(linkmanInfo == null ? "" : linkmanInfo.getName());
        tvNotePhone.setText(linkmanInfo == null ? "" : linkmanInfo.getTel());
        ImageLoader.getInstance().displayImage(linkmanInfo == null ? "" : linkmanInfo.getImage(), rivHeadPic,
                myApplication.option);
        // The group name comes from the unit JSON stored by ShareUtils, not from the extras; a
        // null result from Gson leaves the label empty.
        String uniteString = ShareUtils.getUnitMessage();
        EquipmentLocationInfoBean locationInfoBean = new Gson().fromJson(uniteString, EquipmentLocationInfoBean.class);
        tv_group_name.setText(locationInfoBean==null?"":locationInfoBean.getName());
    }

    @OnClick({R.id.iv_finish, R.id.tv_send_info, R.id.tv_call_phone})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_send_info:
                // Chat needs a target id: for type 1 a LinkmanInfo, for type 2 a phone value.
                // Returning here skips the super.onClick call at the end, and other types always
                // pass this check and use phone.
                if ((type == 1 && linkmanInfo == null) || (type == 2 && phone == null)){
                    Log.e(TAG, "linkmanInfo == null , dot not check on ");
                    return;
                }
                RongIM.getInstance().startPrivateChat(ContactDetailActivity.this,
                        type == 1 ? linkmanInfo.getTel() : phone, "\u6807\u9898");
                break;
            case R.id.tv_call_phone:
                if (type == 1 && linkmanInfo == null) {
                    break;
                }
                try {
                    // ACTION_CALL dials directly and needs the call-phone permission; without it
                    // startActivity throws SecurityException, which is only logged, so the tap has
                    // no visible effect.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (type == 1 ? linkmanInfo.getTel() : phone)));
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Reached after every case that breaks, including iv_finish after finish(), so the parent
        // class's onClick also receives the view.
        super.onClick(view);
    }
}
