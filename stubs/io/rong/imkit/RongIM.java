// Stand-in for the Rong IM kit (io.rong.imkit.RongIM), which no registry serves. It has no chat screen:
// starting a chat records the conversation and opens the app's settings screen for it through the
// action ACTION_CONVERSATION, with extras "targetId", "title" and "conversationType" (the enum name).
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
        Intent intent = new Intent(ACTION_CONVERSATION)
                .putExtra("targetId", targetId)
                .putExtra("title", conversation.getConversationTitle())
                .putExtra("conversationType", type.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
