// Stand-in for the Rong IM SDK's RongIMClient (io.rong.imlib) and its server, which no registry serves:
// any non-empty token connects, as the user whose id is the token; discussions are kept in memory for the
// whole process, conversations (with their pins) and notification states per connected user, as the SDK keeps
// them on the phone; a discussion's creation or new members give each of its members its conversation, as the
// SDK's discussion notice does. Every callback runs on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

public class RongIMClient {
    public enum ErrorCode {
        NOT_IN_DISCUSSION
    }

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError(ErrorCode errorCode);
    }

    public interface ConnectCallback extends ResultCallback<String> {
        void onTokenIncorrect();
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Discussion> discussions = new HashMap<>();
    /** Per user id, keyed by type and target id; the last one opened is last. */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final Map<String, Map<String, Conversation.ConversationNotificationStatus>> notificationStatuses = new HashMap<>();
    private static String currentUserId;
    private static int lastDiscussionId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        mainHandler.post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onTokenIncorrect();
            } else {
                currentUserId = token;
                callback.onSuccess(token);
            }
        });
    }

    /** RongIM's user cache. */
    public static void putUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    /** Records that the user opened this chat; without a title it is named after the discussion or user. */
    public static Conversation openConversation(Conversation.ConversationType type, String targetId, String title) {
        if (title == null && type == Conversation.ConversationType.DISCUSSION && discussions.containsKey(targetId)) {
            title = discussions.get(targetId).getName();
        } else if (title == null && users.containsKey(targetId)) {
            title = users.get(targetId).getName();
        }
        Conversation old = conversations(currentUserId).remove(key(type, targetId));
        Conversation conversation = new Conversation(type, targetId, title);
        conversation.setTop(old != null && old.isTop());
        conversations(currentUserId).put(key(type, targetId), conversation);
        return conversation;
    }

    /** Pinned conversations first, then the most recently opened. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>(conversations(currentUserId).values());
        Collections.reverse(list);
        Collections.sort(list, (a, b) -> Boolean.compare(b.isTop(), a.isTop()));
        success(callback, list);
    }

    public void createDiscussion(String name, List<String> userIdList, ResultCallback<String> callback) {
        List<String> members = new ArrayList<>();
        members.add(currentUserId);
        for (String userId : userIdList) {
            if (!members.contains(userId)) {
                members.add(userId);
            }
        }
        String id = String.valueOf(++lastDiscussionId);
        discussions.put(id, new Discussion(id, name, currentUserId, members));
        for (String userId : members) {
            conversations(userId).put(key(Conversation.ConversationType.DISCUSSION, id),
                    new Conversation(Conversation.ConversationType.DISCUSSION, id, name));
        }
        success(callback, id);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion discussion = joined(discussionId);
        if (discussion == null) {
            error(callback, ErrorCode.NOT_IN_DISCUSSION);
        } else {
            success(callback, new Discussion(discussion.getId(), discussion.getName(), discussion.getCreatorId(),
                    new ArrayList<>(discussion.getMemberIdList())));
        }
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        Discussion discussion = joined(discussionId);
        if (discussion != null) {
            discussion.setName(name);
        }
        done(callback, discussion);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, OperationCallback callback) {
        Discussion discussion = joined(discussionId);
        if (discussion != null) {
            for (String userId : userIdList) {
                if (!discussion.getMemberIdList().contains(userId)) {
                    discussion.getMemberIdList().add(userId);
                    conversations(userId).putIfAbsent(key(Conversation.ConversationType.DISCUSSION, discussionId),
                            new Conversation(Conversation.ConversationType.DISCUSSION, discussionId, discussion.getName()));
                }
            }
        }
        done(callback, discussion);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        Discussion discussion = joined(discussionId);
        if (discussion != null) {
            discussion.getMemberIdList().remove(userId);
        }
        done(callback, discussion);
    }

    /** Leaves the discussion and drops its conversation. */
    public void quitDiscussion(String discussionId, OperationCallback callback) {
        Discussion discussion = joined(discussionId);
        if (discussion != null) {
            discussion.getMemberIdList().remove(currentUserId);
            conversations(currentUserId).remove(key(Conversation.ConversationType.DISCUSSION, discussionId));
        }
        done(callback, discussion);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = notificationStatuses(currentUserId).get(key(type, targetId));
        success(callback, status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        notificationStatuses(currentUserId).put(key(type, targetId), status);
        success(callback, status);
    }

    /** Pins an opened conversation; false when there is no such conversation. */
    public boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        Conversation conversation = conversations(currentUserId).get(key(type, targetId));
        if (conversation != null) {
            conversation.setTop(isTop);
        }
        return conversation != null;
    }

    /** The stand-in keeps no messages, so there is nothing to clear. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        success(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        success(callback, conversations(currentUserId).remove(key(type, targetId)) != null);
    }

    /** This user's conversations. */
    private static Map<String, Conversation> conversations(String userId) {
        return conversations.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    /** This user's notification states. */
    private static Map<String, Conversation.ConversationNotificationStatus> notificationStatuses(String userId) {
        return notificationStatuses.computeIfAbsent(userId, id -> new HashMap<>());
    }

    /** The discussion if the connected user is in it, else null. */
    private static Discussion joined(String discussionId) {
        Discussion discussion = discussions.get(discussionId);
        return discussion != null && discussion.getMemberIdList().contains(currentUserId) ? discussion : null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static <T> void success(final ResultCallback<T> callback, final T result) {
        mainHandler.post(() -> callback.onSuccess(result));
    }

    private static void error(final ResultCallback<?> callback, final ErrorCode errorCode) {
        mainHandler.post(() -> callback.onError(errorCode));
    }

    /** Success when the connected user was in the discussion, else NOT_IN_DISCUSSION. */
    private static void done(final OperationCallback callback, final Discussion joined) {
        mainHandler.post(() -> {
            if (joined == null) {
                callback.onError(ErrorCode.NOT_IN_DISCUSSION);
            } else {
                callback.onSuccess();
            }
        });
    }
}
