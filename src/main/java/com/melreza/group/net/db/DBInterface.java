package com.melreza.group.net.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melreza.group.MyApplication;
import com.melreza.group.entity.EquipmentChatList;
import com.melreza.group.util.ShareUtils;

import java.util.List;

/**
 * 数据库操作入口: one database per logged-in account. Opened by initDbHelp, or on first use.
 * Entities arrive with a null id; rows are matched by device id (EID, S_ID).
 */
public class DBInterface {
    private static DBInterface inst = new DBInterface();
    /**
     * 当前登录用户, names the database file.
     */
    public static String loginuserId = "";

    private DaoMaster.DevOpenHelper helper;
    private DaoSession session;

    public static DBInterface instance() {
        return inst;
    }

    /**
     * 打开当前登录账号(SharedPreferences)的数据库
     */
    public synchronized void initDbHelp() {
        close();
        loginuserId = ShareUtils.getLoginId();
        helper = new DaoMaster.DevOpenHelper(MyApplication.getmContext(), "dingding_" + loginuserId + ".db");
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    private synchronized DaoSession session() {
        if (session == null) {
            initDbHelp();
        }
        return session;
    }

    private SQLiteDatabase db() {
        return session().getDatabase();
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        session = null;
    }

    /*************************** 设备 ***************************/

    public List<Equipment> getEquipment() {
        return session().getEquipmentDao().loadAll();
    }

    public void batchInserOrUpdateEquipment(List<Equipment> list) {
        if (list != null) {
            session().getEquipmentDao().insertOrReplaceInTx(list);
        }
    }

    public void deleteEquipment(Equipment equipment) {
        if (equipment != null) {
            deleteBy(EquipmentDao.TABLENAME, "EID", equipment.getEId());
        }
    }

    public void deleteAllEquipment() {
        session().getEquipmentDao().deleteAll();
    }

    /**
     * 清空所有表
     */
    public void emptyTable() {
        deleteAllEquipment();
        emptyMsgListTable();
        equipmentChatListDao().deleteAll();
        deletAllMsg();
        deleteAllRedPoint();
    }

    /*************************** 消息 ***************************/

    public void batchInserOrUpdateMsgList(List<MsgList> list) {
        if (list != null) {
            session().getMsgListDao().insertOrReplaceInTx(list);
        }
    }

    public void deleteMsgList(MsgList msg) {
        deleteBy(MsgListDao.TABLENAME, "S_ID", msg.getS_Id());
    }

    public void emptyMsgListTable() {
        session().getMsgListDao().deleteAll();
    }

    public void deletAllMsg() {
        db().execSQL("DELETE FROM " + DaoMaster.MESSAGE);
    }

    /*************************** 会话列表 ***************************/

    public EquipmentChatListDao equipmentChatListDao() {
        return session().getEquipmentChatListDao();
    }

    public void insertOrReplaceChatListDao(MsgList msg) {
        EquipmentChatList chat = new EquipmentChatList();
        chat.setEId(msg.getS_Id());
        chat.setEquipment_name(msg.getS_name());
        chat.setHead_pic(msg.getHead_pic());
        equipmentChatListDao().insertOrReplace(chat);
    }

    /**
     * 会话列表: the latest message of each device in the chat list, oldest conversation first.
     */
    public List<MsgList> getAllChatList() {
        return session().getMsgListDao().queryRaw(", " + EquipmentChatListDao.TABLENAME
                + " C WHERE T.S_ID = C.EID ORDER BY C._id");
    }

    public void deleteChatListEquipment(MsgList msg) {
        deleteBy(EquipmentChatListDao.TABLENAME, "EID", msg.getS_Id());
    }

    /*************************** 小红点 ***************************/

    /**
     * 设备红点置为1
     */
    public void insertOrReplaceRedPoint(String sId) {
        db().execSQL("INSERT OR REPLACE INTO " + DaoMaster.RED_POINT + " (S_ID, NUMBER) VALUES (?, 1)", new Object[]{sId});
    }

    /**
     * 设备未读数清零
     */
    public void updataPointEmpty(String sId) {
        db().execSQL("UPDATE " + DaoMaster.RED_POINT + " SET NUMBER = 0 WHERE S_ID = ?", new Object[]{sId});
    }

    /**
     * 所有未读数之和
     */
    public int getRedPointAll() {
        Cursor cursor = db().rawQuery("SELECT TOTAL(NUMBER) FROM " + DaoMaster.RED_POINT, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void deleteAllRedPoint() {
        db().execSQL("DELETE FROM " + DaoMaster.RED_POINT);
    }

    private void deleteBy(String table, String column, String value) {
        db().execSQL("DELETE FROM " + table + " WHERE " + column + " = ?", new Object[]{value});
    }
}
