package com.melreza.group;

import android.net.Uri;

import com.melreza.group.rong.database.ContactChatNember;
import com.melreza.group.rong.database.ContactChatNumbderDao;
import com.melreza.group.rong.database.ContactUserInfo;
import com.melreza.group.rong.database.DaoMaster;
import com.melreza.group.rong.database.DaoSession;

import java.util.List;

import io.rong.imlib.model.UserInfo;

/**
 * IM 相关的本地数据: users met in the IM (by phone number, which is the IM user id; table USER_INFO)
 * and the chat count per contact (table CHAT_NUMBER), in rong_contact.db.
 */
public class DemoContext {
    private static DemoContext instance;

    private final DaoSession session;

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
        session.getContactUserInfoDao().insertOrReplace(new ContactUserInfo(info.getUserId(), info.getName(),
                info.getPortraitUri().toString(), status));
    }

    public UserInfo getUserInfoById(String userId) {
        ContactUserInfo user = session.getContactUserInfoDao().load(userId);
        return user == null ? null : new UserInfo(user.getUserId(), user.getName(), Uri.parse(user.getPortraitUri()));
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
