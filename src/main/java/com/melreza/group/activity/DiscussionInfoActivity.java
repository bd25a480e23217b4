/*
 * Shows the settings of one chat discussion group and applies changes through the RongIM client.
 * onCreate reads the group id from the Intent. initDatas then builds the member grid and restores
 * the pinned and muted check boxes before attaching their listeners, and finally the member list
 * is fetched from the server into the list the grid shows. Clicks close the page, open the rename
 * screen, clear the chat history or leave the group. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and it refreshes the name or the members when those
 * events arrive.
 */
package com.melreza.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.adapter.DiscussionPersonAdapter;
import com.melreza.group.event.EventType;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论组信息页面: 调用融云接口,拿到讨论组的相关信息,包括成员,是否置顶,是否屏蔽等
 */
public class DiscussionInfoActivity extends BaseActivity {
    private static final String TAG = "DiscussionInfoActivity";
    public static final int CODE_ADD_NEW_DISCUSSION_PERSON = 204;
    @Bind(R.id.cb_is_top)
    CheckBox cb_is_top;
    @Bind(R.id.cb_shielding_disscussion)
    CheckBox cb_shielding_disscussion;
    @Bind(R.id.btn_exit)
    Button btnExit;
    @Bind(R.id.tv_is_top)
    TextView tv_is_top;
    @Bind(R.id.tv_name)
    TextView tv_name;
    //上方titlelayout的view
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.tv_ringht)
    TextView tvRinght;
    //讨论组的id
    String mTargetIds = null;
    @Bind(R.id.gv_addpic)
    GridView gvAddpic;
    @Bind(R.id.rl_discussion_name)
    RelativeLayout rl_discussion_name;
    private DiscussionPersonAdapter adapter;
    /**
     * Member ids shown by the grid. This same list object is handed to the adapter in initDatas,
     * and every refresh clears and refills it in place before calling notifyDataSetChanged.
     */
    List<String> mList = null;
    /**
     * The first DO_NOT_DISTURB result after opening is shown without a toast. Restoring a saved
     * DO_NOT_DISTURB checks the box, and that fires the listener below; a saved NOTIFY fires
     * nothing and clears the flag. Only the shield branch reads this flag, so unshield results
     * always toast.
     */
    boolean isFirstLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // handlerParams must run before initDatas, which hands mTargetIds to the adapter and uses
        // it as the key for the saved pin state.
        handlerParams();
        initDatas();
        // Returning here still leaves the check boxes restored by initDatas, but the member grid
        // stays empty.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }

        RongIM.getInstance().getRongIMClient().getDiscussion(mTargetIds, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                String loginId = ShareUtils.getLoginId();
                //判断用户是否是讨论组的创建者
                adapter.setIsCreaded(loginId.equals(discussion.getCreatorId()));
                // Clearing first makes the result replace the list instead of being appended to
                // it; for example, a group of three members fetched twice still shows three
                // entries.
                mList.clear();
                mList.addAll(discussion.getMemberIdList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                UtilsToast.myToast("获取讨论组成员失败");
            }
        });

    }


    /**
     * Called once from onCreate after mTargetIds is set. The adapter and the pinned box are set up
     * before the client check, so they work without a connection; the server read and both
     * listeners are set up only when the client exists.
     */
    private void initDatas() {

        mList = new ArrayList<>();
        adapter = new DiscussionPersonAdapter(this, mList, mTargetIds);
        gvAddpic.setAdapter(adapter);
        //设置讨论组是否置顶的
        boolean discussionIsTop = ShareUtils.getDiscussionIsTop(mTargetIds);
        // The box is checked before its listener is attached later in this method, so restoring
        // the saved state does not call setConversationToTop again.
        cb_is_top.setChecked(discussionIsTop);
        // As in onCreate: without a connected chat client there is nothing to read or set.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }


        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, mTargetIds, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Only DO_NOT_DISTURB and NOTIFY are handled; any other status leaves the box and
                // isFirstLogin as they were.
                switch (conversationNotificationStatus) {
                    case DO_NOT_DISTURB://屏蔽
                        cb_shielding_disscussion.setChecked(true);
                        break;
                    case NOTIFY:
                        cb_shielding_disscussion.setChecked(false);
                        isFirstLogin = false;
                        break;
                }

            }

            // On error the flag stays true, so the first shield result after opening is shown
            // without a toast, even when the user triggered it.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        cb_shielding_disscussion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box asks the server to mute the group; the box is not reverted if
                // the request fails.
                if (isChecked) {
                    //用户手动点击了,才弹出吐司,接下去的话,apk每初始化一次,都是吐司
                    RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION,
                            mTargetIds, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    if (!isFirstLogin) {
                                        UtilsToast.myToast("屏蔽成功");
                                    }
                                    isFirstLogin = false;
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    if (!isFirstLogin) {
                                        UtilsToast.myToast("失败");
                                    }
                                    isFirstLogin = false;

                                }
                            });
                } else {
                    //取消屏蔽
                    RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION,
                            mTargetIds, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    UtilsToast.myToast("解除成功");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    UtilsToast.myToast("失败");
                                }
                            });

                }
            }
        });

        // The local flag is written before the server call, so the next initDatas restores the box
        // from it. setConversationToTop gets no callback, so the local flag is kept whatever the
        // server outcome.
        cb_is_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ShareUtils.setDiscussionIsTop(mTargetIds, true);
                    RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.DISCUSSION,
                            mTargetIds, true);
                } else {
                    ShareUtils.setDiscussionIsTop(mTargetIds, false);
                    RongIM.getInstance().getRongIMClient().setConversationToTop(Conversation.ConversationType.DISCUSSION,
                            mTargetIds, false);
                }
            }
        });
    }

    /**
     * Leaves mTargetIds null when the Intent has no mTargetIds extra. Clearing history and leaving
     * the group check for null; the other calls pass the value on as it is.
     */
    private void handlerParams() {
        Intent intent = getIntent();
        if (intent.hasExtra("mTargetIds")) {
            mTargetIds = intent.getStringExtra("mTargetIds");
        }

    }

    /**
     * Runs for the four ids wired in the generated view binder. super.onClick is called after the
     * switch for each of them, even after finish(); the two early returns below skip it.
     */
    @OnClick({R.id.rl_delete_chat_record, R.id.iv_finish, R.id.btn_exit, R.id.rl_discussion_name})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_finish:
                finish();
                break;
            case R.id.rl_discussion_name:
                Intent intent = new Intent(this, GaiNikeNameActivity.class);
                intent.putExtra("mTargetIds", mTargetIds);
                // The group id travels under the same mTargetIds key that handlerParams reads,
                // with request code 1008.
                startActivityForResult(intent, 1008);
                break;
            case R.id.rl_delete_chat_record:
                // Without an instance or an id the click does nothing else, and it also skips the
                // call to super.onClick.
                if (RongIM.getInstance() == null || mTargetIds == null) {
                    return;
                }
                // Clears the stored messages of the group; the result is only reported by toast.
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.DISCUSSION,
                        mTargetIds, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                UtilsToast.myToast(DiscussionInfoActivity.this, "删除成功");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                UtilsToast.myToast(DiscussionInfoActivity.this, "删除失败");
                            }
                        });
                break;
            case R.id.btn_exit:
                if (RongIM.getInstance() == null || mTargetIds == null) {
                    return;
                }
                // On success the page posts REFRESH_DISCUSSION_PAGE for other subscribers, sets
                // RESULT_OK for the caller and closes.
                RongIM.getInstance().getRongIMClient().quitDiscussion(mTargetIds, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        UtilsToast.myToast(DiscussionInfoActivity.this, "退出成功");
                        EventBus.getDefault().post(EventType.REFRESH_DISCUSSION_PAGE);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        UtilsToast.myToast(DiscussionInfoActivity.this, "退出失败");
                        Log.e(TAG, "退出失败--->" + errorCode);
                        // For NOT_IN_DISCUSSION the local conversation is removed as well, and
                        // that result is only logged. In every error case the page stays open.
                        if (errorCode == RongIMClient.ErrorCode.NOT_IN_DISCUSSION) {
                            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION,
                                    mTargetIds, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            Log.e(TAG, "removeConversation--->" + aBoolean);

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            Log.e(TAG, "2removeConversation--->" + errorCode);
                                        }
                                    });
                        }
                    }
                });
                break;

        }
        super.onClick(v);
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread on the main thread, so the views can be
     * changed directly. Event types other than the two below are ignored.
     */
    public void onEventMainThread(EventType eventType) {
        switch (eventType) {
            case CHANGER_DISCUSSION_NAME:
                // The event must carry the new name as a String; the cast fails on any other
                // object.
                String discussion_name = (String) eventType.getObject();
                tv_name.setText(discussion_name);
                break;

            case CHANGER_DISCUSSION_PERSON:
                // Members are fetched again rather than taken from the event. Errors are ignored,
                // and the grid then keeps its old list.
                RongIM.getInstance().getRongIMClient().getDiscussion(mTargetIds, new RongIMClient.ResultCallback<Discussion>() {
                    @Override
                    public void onSuccess(Discussion discussion) {
                        // Guards against the callback arriving while the list or the adapter is
                        // not set.
                        if (mList == null || adapter == null) {
                            return;
                        }
                        mList.clear();
                        mList.addAll(discussion.getMemberIdList());
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so EventBus stops delivering to
        // this page once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
