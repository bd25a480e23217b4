/*
 * Lists DiscussionInfoBean discussions with their name and member count. Each one is tagged 管理者
 * when the logged-in user created it and 成员 otherwise, and a tap opens the RongIM discussion chat.
 * getHolder returns a DiscussionHolder. Its initView inflates the row and caches the views, and
 * its refreshView then fills them from one discussion.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.entity.DiscussionInfoBean;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.ShareUtils;

import io.rong.imkit.RongIM;

import java.util.List;

public class MyDiscussionAdapter extends DefaultAdapter<DiscussionInfoBean> {


    private Context mContext;

    public MyDiscussionAdapter(List<DiscussionInfoBean> datas, Context context) {
        super(datas);
        mContext = context;
    }

    @Override
    public BaseHolder getHolder() {
        return new DiscussionHolder();
    }

    class DiscussionHolder extends BaseHolder<DiscussionInfoBean> {
        View view;
        TextView tv_company, tv_perpor_number, tv_discussion_category;
        ImageView iv_discussion;

        @Override
        public void refreshView(final DiscussionInfoBean data) {

            tv_company.setText(data.getDiscussionName());
            // The count is followed by 人, so 5 members shows 5人.
            tv_perpor_number.setText(data.getDiscussionPeopleNumber() + "人");

            // The listener is set on each refresh, so a recycled row opens the discussion it shows
            // now. The chat is started with a null title.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startDiscussionChat(mContext, data.getId(), null);
                }
            });


            // The creator id is compared with ShareUtils.getLoginId(), and the background and the
            // label below use the same test, so they always agree. A null getCreadId throws
            // NullPointerException here.
            tv_discussion_category.setBackgroundDrawable(
                    data.getCreadId().equals(ShareUtils.getLoginId()) ? mContext.getResources().getDrawable(R.drawable.tv_discusstion_found_shape)
                            : mContext.getResources().getDrawable(R.drawable.tv_discusstion_member_shape));

            tv_discussion_category.setText(data.getCreadId().equals(ShareUtils.getLoginId()) ? "管理者" : "成员");


        }

        @Override
        public View initView() {
            // The root view is kept so that refreshView can attach the click listener to the whole
            // row.
            view = View.inflate(mContext, R.layout.item_mydisussion_view, null);
            iv_discussion = (ImageView) view.findViewById(R.id.iv_discussion);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            tv_perpor_number = (TextView) view.findViewById(R.id.tv_perpor_number);
            tv_discussion_category = (TextView) view.findViewById(R.id.tv_discussion_category);
            return view;
        }
    }
}
