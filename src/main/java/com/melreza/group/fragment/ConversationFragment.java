/*
 * Lists the IM conversations as plain text rows and opens the one that is tapped. The list reloads
 * on every onResume, and also when an EventBus event reports a received message or a discussion
 * page refresh. EventBus registration is tied to the view, from onCreateView to onDestroyView.
 * Each reload replaces mList with the list from the IM client and builds the titles in the same
 * order, so one row position indexes both.
 */
package com.melreza.group.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melreza.group.DemoContext;
import com.melreza.group.R;
import com.melreza.group.event.EventType;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表 (单聊和讨论组), 点击进入该会话
 */
public class ConversationFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView lvConversation;
    /**
     * Must stay in step with the adapter's titles, because onItemClick reads it by row position.
     */
    private List<Conversation> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        lvConversation = (ListView) view.findViewById(R.id.lv_conversation);
        lvConversation.setOnItemClickListener(this);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initDatas();
    }

    private void initDatas() {
        RongIM.getInstance().getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The callback can arrive after the fragment has left its activity; without this
                // check the adapter would be built with a null context.
                if (getActivity() == null) {
                    return;
                }
                mList = conversations;
                List<String> titles = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    // 单聊显示对方的名字
                    UserInfo user = conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                            ? DemoContext.getInstance().getUserInfoById(conversation.getTargetId()) : null;
                    // A private chat whose user info is known shows that user's name. Every other
                    // case, including an unknown user, falls back to the conversation title.
                    titles.add(user != null ? user.getName() : conversation.getConversationTitle());
                }
                lvConversation.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * EventBus calls methods with this name on the main thread, so the reload can safely start
     * from list view code.
     */
    public void onEventMainThread(EventType event) {
        switch (event) {
            case REVICE_MESSAGE:
            case REFRESH_DISCUSSION_PAGE:
                initDatas();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation conversation = mList.get(position);
        // Only discussion conversations open a discussion chat; every other conversation type is
        // opened as a private chat.
        if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            RongIM.getInstance().startDiscussionChat(getActivity(), conversation.getTargetId(), null);
        } else {
            RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view does not register this
        // fragment twice.
        EventBus.getDefault().unregister(this);
    }
}
