/*
 * Lists the discussion groups found among the user's conversations and rebuilds the list on every
 * onResume. The conversation list is fetched first. Each discussion conversation then triggers its
 * own getDiscussion request, and discussionCallback appends one row per reply, so rows appear one
 * at a time in the order the replies arrive.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.melreza.group.R;
import com.melreza.group.adapter.MyDiscussionAdapter;
import com.melreza.group.entity.DiscussionInfoBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的讨论组: 会话列表里的讨论组, 回到本页时重新读取 (改名, 加减成员, 退出)
 */
public class DiscussionGroupsActivity extends BaseActivity {
    private List<DiscussionInfoBean> mList = new ArrayList<>();
    private MyDiscussionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_groups);
        mAdapter = new MyDiscussionAdapter(mList, this);
        ((ListView) findViewById(R.id.lv_discussion)).setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIM.getInstance().getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Clearing and notifying first drops the rows from the previous visit before the
                // new replies start arriving.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                for (Conversation conversation : conversations) {
                    if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                        RongIM.getInstance().getRongIMClient().getDiscussion(conversation.getTargetId(), discussionCallback);
                    }
                }
            }

            // A failed conversation fetch leaves the previous list on screen.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Shared by every getDiscussion call. Each success adds a bean holding the id, name, member
     * count and creator id, and an error leaves the list unchanged.
     */
    private RongIMClient.ResultCallback<Discussion> discussionCallback = new RongIMClient.ResultCallback<Discussion>() {
        @Override
        public void onSuccess(Discussion discussion) {
            mList.add(new DiscussionInfoBean(discussion.getId(), discussion.getName(),
                    discussion.getMemberIdList().size(), discussion.getCreatorId()));
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    };
}
