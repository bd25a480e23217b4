/*
 * Adapts a contact list for display but shows at most five rows, because getCount caps the count.
 * setContactData reads stored contact JSON from ShareUtils into paramsList, a separate list from
 * the datas being displayed. For each contact it also saves a UserInfo through DemoContext and
 * refreshes the RongIM user cache. Each row's holder shows the name and avatar, and a tap opens
 * ContactDetailActivity with that contact.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melreza.group.DemoContext;
import com.melreza.group.MyApplication;
import com.melreza.group.R;
import com.melreza.group.activity.ContactDetailActivity;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人
 */
public class ContackAdapter extends DefaultAdapter<LinkmanInfo> {

    /**
     * The adapter keeps its own reference to the list passed to super so that getCount can measure
     * it.
     */
    private List<LinkmanInfo> datas;
    Context ctx;
    private ArrayList<LinkmanInfo> paramsList;

    public ContackAdapter(List<LinkmanInfo> datas, Context ctx) {
        super(datas);
        this.datas = datas;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        // Worked values: null or empty gives 0, three contacts give 3, and eight contacts give 5,
        // so rows past the fifth are never requested.
        int len = 0;
        if (datas == null || datas.size() == 0) {
            len = 0;
        } else if (datas.size() < 5) {
            len = datas.size();
        } else {
            len = 5;
        }
        return len;
    }

    @Override
    public BaseHolder<LinkmanInfo> getHolder() {
        return new ContackHolder();
    }

    public void setContactData() {
        String linkman = ShareUtils.getLinkmanMessage();
        paramsList = new ArrayList<>();
        // A null stored string leaves paramsList empty. Only a JSONException is caught, and it
        // stops the loop while keeping the contacts already added.
        if (linkman != null) {
            try {
                JSONObject object = new JSONObject(linkman);
                // The contacts are expected under the "others" key as an array of objects.
                JSONArray groups = (JSONArray) object.get("others");
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject jsonGroup = (JSONObject) groups.get(i);
                    LinkmanInfo info = new LinkmanInfo();
                    String nickname = jsonGroup.getString("nickname");
                    String tel = jsonGroup.getString("phone_number");
                    String headPic = jsonGroup.getString("headpic");
                    info.setName(nickname);
                    info.setTel(tel);
                    info.setImage(headPic);
                    paramsList.add(info);
                    // The phone number serves as the user id and the head picture string is parsed
                    // as a Uri for the avatar.
                    UserInfo userInfo = new UserInfo(tel, nickname, Uri.parse(headPic));
                    DemoContext.getInstance().insertOrReplaceUserInfo(userInfo, "1");
                    // Refreshing the RongIM cache right after the local insert lets the IM layer
                    // pick up the new name and avatar.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 联系人布局
     */
    class ContackHolder extends BaseHolder<LinkmanInfo> {
        private ImageView ivUserPic;
        private TextView tvName;
        private LinearLayout llContackItem;


        @Override
        public void refreshView(final LinkmanInfo data) {
            // A null item or a null name shows as an empty name instead of failing.
            tvName.setText(data != null && data.name != null ? data.name : "");
            // A null item falls back to the bundled log_one drawable; the display options come
            // from a new MyApplication instance.
            ImageLoader.getInstance().displayImage(data == null ? "drawable://" + R.drawable.log_one : data.image, ivUserPic, new MyApplication().option);
            // The click handler captures this row's item, which can be null, and passes it as
            // "linkmanInfo" with type 1.
            llContackItem.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("linkmanInfo", data);
                bundle.putInt("type", 1);
                UtilsToActivity.toActiviyy(ctx, ContactDetailActivity.class, bundle);
            });
        }

        @Override
        public View initView() {
            // Inflates the row with a null parent using the constructor's context.
            View view = View.inflate(ctx, R.layout.lv_contact_view, null);
            ivUserPic = (ImageView) view.findViewById(R.id.iv_user_pic);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            llContackItem = (LinearLayout) view.findViewById(R.id.ll_contact_item);
            return view;
        }
    }

}
