/*
 * Logs the user out by wiping local storage and in-memory caches, clearing the saved session
 * values, broadcasting a logout event and stopping the background service. It then closes the
 * database, closes all tracked activities and opens SlidePageActivity from the given activity.
 * Every deletion runs before DBInterface.close(), so none of them touches a closed database.
 */
package com.melreza.group.util;

import android.app.Activity;
import android.content.Intent;

import com.melreza.group.activity.BaseActivity;
import com.melreza.group.activity.SlidePageActivity;
import com.melreza.group.fragment.FragmentFactory;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.event.LoginEvent;
import com.melreza.group.net.manager.IMDeviceInfoManager;
import com.melreza.group.net.service.IMDingService;

import de.greenrobot.event.EventBus;

/**
 * ExitUtil  退出工具类
 */
public class ExitUtil {
    public static void exitlogin(Activity activity) {
        // Empties the local tables, message and chat lists, the device cache, equipment and
        // red-dot records.
        DBInterface.instance().emptyTable();
        DBInterface.instance().emptyMsgListTable();
        DBInterface.instance().equipmentChatListDao().deleteAll();
        IMDeviceInfoManager.instance().clear();
        DBInterface.instance().deletAllMsg();
        DBInterface.instance().deleteAllEquipment();
        DBInterface.instance().deleteAllRedPoint();
        //清除登录用户信息
        DBInterface.loginuserId = "";
        ShareUtils.setLoginDataToken("");
        ShareUtils.setEnterpriseInfo("");
        // An empty array makes HeadPicture.getPicture() return null, the same as no picture.
        HeadPicture.setPicture(new byte[0]);
        FragmentFactory.clear();
        //删除单点登录
        ShareUtils.setLogin("login_out");
        EventBus.getDefault().post(LoginEvent.LOGIN_OUT);//发布登出通知
        Intent intentser = new Intent(activity, IMDingService.class);
        activity.stopService(intentser);
        DBInterface.instance().close();
        //清除activity
        BaseActivity.killAll();
        // The calling activity starts the new screen first, then finishes itself.
        Intent intent = new Intent();
        intent.setClass(activity, SlidePageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
