/*
 * Shows the members of a discussion group as grid cells, followed by an "add member" cell and,
 * when isCreaded is set, a "remove member" cell. getCount and getItemViewType map the extra
 * positions after the member list to these two control cells, and getView draws each cell by its
 * type. Tapping the remove cell flips isDeleteMode and redraws the grid. In that mode, display
 * puts a delete mark and a click handler on every member except the logged-in user, and a tap asks
 * the RongIM client to remove that member from the discussion.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melreza.group.DemoContext;
import com.melreza.group.MyApplication;
import com.melreza.group.R;
import com.melreza.group.activity.DiscussionInfoActivity;
import com.melreza.group.activity.ChooseLinkmanActivity;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

public class DiscussionPersonAdapter extends BaseAdapter {
    private static final String TAG = "DiscussionPersonAdapter";
    /**
     * 增加或者删除的 标记 .
     */
    private static HashMap<Integer, Boolean> hashMap = null;
    /**
     * View type ids; each must stay below the 3 returned by getViewTypeCount, or recycling breaks.
     */
    private final int add_item = 0;
    private final int reduce_item = 2;
    private final int view_item = 1;
    private Context mContext;
    private List<String> list;
    /**
     * When true, getCount adds a second extra cell so the remove toggle appears after the add
     * cell.
     */
    private boolean isCreaded = false;
    private String mTargetIds;
    /**
     * Flipped by the remove cell; display reads it to show delete marks and attach the delete
     * handler.
     */
    private boolean isDeleteMode = false;

    /**
     * The list is kept by reference, so a successful delete in display also removes the entry from
     * the caller's list.
     */
    public DiscussionPersonAdapter(Context context, List<String> list, String targetIds) {
        mContext = context;
        this.list = list;
        mTargetIds = targetIds;
        hashMap = new HashMap<>();
        initHashMap();
    }

    public boolean isCreaded() {
        return isCreaded;
    }

    public void setIsCreaded(boolean isCreaded) {
        this.isCreaded = isCreaded;
    }

    private void initHashMap() {
        for (int i = 0; i < list.size(); i++) {
            hashMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        // Example: 3 members with isCreaded true gives 5 cells (0–2 members, 3 add, 4 remove);
        // with isCreaded false it gives 4. A null or empty list gives 0, so not even the add cell
        // is shown.
        return list != null && list.size() != 0 ? isCreaded ? list.size() + 2 : list.size() + 1 : 0;

    }

    @Override
    public Object getItem(int position) {
        if (list == null) return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Traced with 3 members: position 3 is add_item, 4 is reduce_item, and 0–2 are view_item.
        return list.size() > 0 && list.size() == (position) ? add_item : list.size() > 0 && list.size() + 1 == (position) ? reduce_item : view_item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiscussionHolder holder;
        // A recycled cell keeps its holder in the view tag. Because it may have shown another type
        // before, each branch below sets name visibility and the click listener again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_discussion_person, null);
            holder = new DiscussionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiscussionHolder) convertView.getTag();
        }
        switch (getItemViewType(position)) {
            case add_item:
                holder.ivAddImg.setBorderRadius(0);
                holder.ivAddImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.taolunzu_add));
                holder.tvName.setVisibility(View.INVISIBLE);
                // The cast needs mContext to be a DiscussionInfoActivity, whose request code
                // receives the result; the discussion id goes in as an extra.
                holder.ivAddImg.setOnClickListener(new View.OnClickListener() {   //添加成员
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ChooseLinkmanActivity.class);
                        intent.putExtra("type_discussion_update", mTargetIds);
                        ((DiscussionInfoActivity) mContext).startActivityForResult(intent, DiscussionInfoActivity.CODE_ADD_NEW_DISCUSSION_PERSON);
                    }
                });
                break;
            case view_item:
                display(position, holder);
                break;
            case reduce_item:
                holder.ivAddImg.setBorderRadius(0);
                holder.ivAddImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.taolunzu_delect));
                holder.tvName.setVisibility(View.INVISIBLE);
                holder.ivAddImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged redraws every member cell, so marks and handlers
                        // follow the new mode.
                        isDeleteMode = !isDeleteMode;
                        DiscussionPersonAdapter.this.notifyDataSetChanged();
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * 显示数据
     *
     * @param position
     * @param holder
     */
    private void display(final int position, DiscussionHolder holder) {
        // With no DemoContext or no members, the cell is left as the recycled view had it.
        if (DemoContext.getInstance() == null || list.size() == 0) return;
        UserInfo userInfo = DemoContext.getInstance().getUserInfoById(list.get(position));
        ImageLoader.getInstance().displayImage(userInfo.getPortraitUri().toString(), holder.ivAddImg,new MyApplication().option);
        holder.tvName.setVisibility(View.VISIBLE);
        holder.tvName.setText(userInfo.getName());
        // The mark shows only in delete mode, and the check below hides it again on the logged-in
        // user's own cell.
        holder.view_delete.setVisibility(isDeleteMode ? View.VISIBLE : View.INVISIBLE);
        if (isDeleteMode && list.get(position).equals(ShareUtils.getLoginId())) {
            holder.view_delete.setVisibility(View.INVISIBLE);
        }
        // Outside delete mode the listener is cleared, so a recycled cell cannot keep an older
        // delete handler.
        holder.ivAddImg.setOnClickListener(!isDeleteMode ? null : new View.OnClickListener() {  //删除
            public void onClick(View v) {
                if (RongIM.getInstance() == null)
                    return;
                if (list.get(position).equals(ShareUtils.getLoginId())) {
                    UtilsToast.myToast(mContext, "无法删除自己");
                } else {
                    // The removal is asynchronous. The list changes only in onSuccess, using the
                    // position captured when this cell was bound.
                    RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(mTargetIds, list.get(position), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            list.remove(position);
                            UtilsToast.myToast(mContext, "删除成功");
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            UtilsToast.myToast(mContext, "删除失败");
                            Log.e(TAG, "errorCode-->" + errorCode);
                        }
                    });
                    // This redraw runs right away, before the server answers, while the list is
                    // still unchanged.
                    notifyDataSetChanged();
                }
            }
        });
    }

    class DiscussionHolder {
        RoundImageView ivAddImg;          //图片
        TextView tvName;                  //昵称
        View view_delete;
        public DiscussionHolder(View convertView) {
            ivAddImg = (RoundImageView) convertView.findViewById(R.id.iv_user_img);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            view_delete = convertView.findViewById(R.id.view_delete);
        }
    }
}
