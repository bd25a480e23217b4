// Stand-in for the Rong IM kit (io.rong.imkit.RongIM), which no registry serves. It has no chat screen:
// starting a chat records the conversation, tells the conversation listener and opens the app's settings
// screen for it through the action ACTION_CONVERSATION + "." + the type's name (PRIVATE, DISCUSSION), with
// extras "mTargetIds" (the target id) and "title".
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public static final String ACTION_CONVERSATION = "io.rong.stand_in.CONVERSATION";
    private static final RongIM instance = new RongIM();
    private static OnConversationListener conversationListener;

    /** Told of every chat the user starts (the stand-in carries no messages). */
    public interface OnConversationListener {
        void onConversation(Conversation conversation);
    }

    public static void setOnConversationListener(OnConversationListener listener) {
        conversationListener = listener;
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongIMClient.putUserInfo(userInfo);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startDiscussionChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, targetId, title);
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Conversation conversation = RongIMClient.openConversation(type, targetId, title);
        if (conversationListener != null) {
            conversationListener.onConversation(conversation);
        }
        Intent intent = new Intent(ACTION_CONVERSATION + "." + type.name())
                .putExtra("mTargetIds", targetId)
                .putExtra("title", conversation.getConversationTitle());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
