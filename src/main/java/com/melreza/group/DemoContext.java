package com.melreza.group;

import com.melreza.group.rong.database.ContactChatNember;
import com.melreza.group.rong.database.ContactChatNumbderDao;
import com.melreza.group.rong.database.DaoMaster;
import com.melreza.group.rong.database.DaoSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/**
 * IM 相关的本地数据: users met in the IM (by phone number, which is the IM user id) and the chat
 * count per contact (table CHAT_NUMBER).
 */
public class DemoContext {
    private static DemoContext instance;

    private final DaoSession session;
    private final Map<String, UserInfo> userInfos = new HashMap<>();

    private DemoContext() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getmContext(), "rong_contact.db");
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static synchronized DemoContext getInstance() {
        if (instance == null) {
            instance = new DemoContext();
        }
        return instance;
    }

    /**
     * @param status "0" the logged-in user, "1" a contact
     */
    public void insertOrReplaceUserInfo(UserInfo info, String status) {
        userInfos.put(info.getUserId(), info);
    }

    public UserInfo getUserInfoById(String userId) {
        return userInfos.get(userId);
    }

    /**
     * 所有联系人的聊天次数
     */
    public List<ContactChatNember> searcheAllContactInfo() {
        return session.getContactChatNumbderDao().loadAll();
    }

    public ContactChatNumbderDao getContactChatNumbderDao() {
        return session.getContactChatNumbderDao();
    }
}
