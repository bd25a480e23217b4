/*
 * Keeps a count of chats per contact for private conversations in the local database and
 * broadcasts refresh events through EventBus. One shared instance is registered with RongIM
 * through setOtherListener. onConversation then reads the stored count for the target phone,
 * writes it back plus one, and posts the events.
 */
package com.melreza.group;

import com.melreza.group.event.EventType;
import com.melreza.group.rong.database.ContactChatNember;
import com.melreza.group.rong.database.ContactChatNumbderDao;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 融云的监听: 每次和联系人聊天, 记下聊天次数 (最近联系人按它排序), 并通知页面刷新
 */
public class RongCloudEvent implements RongIM.OnConversationListener {
    private static RongCloudEvent instance;

    public static synchronized RongCloudEvent getInstance() {
        if (instance == null) {
            instance = new RongCloudEvent();
        }
        return instance;
    }

    /**
     * 连接融云成功后设置监听
     */
    public void setOtherListener() {
        RongIM.setOnConversationListener(this);
    }

    @Override
    public void onConversation(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            String phone = conversation.getTargetId();
            ContactChatNumbderDao dao = DemoContext.getInstance().getContactChatNumbderDao();
            ContactChatNember contact = dao.queryBuilder().where(ContactChatNumbderDao.Properties.Phonenumber.eq(phone)).unique();
            // Counts are stored as strings: no row gives 0, and a stored "4" is written back below
            // as "5".
            int number = contact == null ? 0 : Integer.parseInt(contact.getChatNumbers());
            // PHONENUMBER 唯一, 同一个号码的旧记录被替换
            dao.insertOrReplace(new ContactChatNember(phone, String.valueOf(number + 1)));
            EventBus.getDefault().post(EventType.RFRESH_RECENTLY_CONTACT);
        }
        // Posted for every conversation type, while the recent-contact refresh above follows only
        // private chats.
        EventBus.getDefault().post(EventType.REVICE_MESSAGE);
    }
}
