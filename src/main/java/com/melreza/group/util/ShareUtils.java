/*
 * Wraps one private SharedPreferences store, "dingding_enterprise_data", with paired getters and
 * setters for login state, profile fields, cached server responses and per-discussion flags. Every
 * getter returns "" or false when its key is missing. Every setter writes through the same static
 * editor field and commits with apply(). Some getters share keys, so one setter can change what
 * several getters return.
 */
package com.melreza.group.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melreza.group.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类的意义主要存储APP需要保存的不易经常变动的数据
 */
public class ShareUtils {

    /**
     * Opened once when the class loads, which needs MyApplication's context to be set by then.
     */
    private static SharedPreferences sharedPrefrences = MyApplication.getmContext().getSharedPreferences("dingding_enterprise_data", Context.MODE_PRIVATE);
    /**
     * Reassigned by every setter before use, so it is only a scratch handle.
     */
    private static SharedPreferences.Editor editor;

    /**
     * 获取当前单点登录属性
     *
     * @return
     */

    public static String getLogin() {
        // Defaults to "login_out", the same value ExitUtil writes, so a store that was never
        // written looks logged out.
        return sharedPrefrences.getString("login", "login_out");
    }

    /**
     * 保存单点登录属性
     *
     * @param falg
     */

    public static void setLogin(String falg) {
        editor = sharedPrefrences.edit();
        editor.putString("login", falg);
        // apply() updates memory at once, so the next get sees the value, and writes to disk in
        // the background.
        editor.apply();
    }

    /**
     * 获取第一次登录所保存的相关信息
     *
     * @return
     */
    public static Map<String, String> getLoginData() {
        // Keys that were never saved come back as "", never null.
        Map<String, String> map = new HashMap<>();
        map.put("nickname", sharedPrefrences.getString("nickname", ""));
        map.put("token", sharedPrefrences.getString("token", ""));
        map.put("phonenum", sharedPrefrences.getString("phonenum", ""));
        map.put("headpic", sharedPrefrences.getString("headpic", ""));
        return map;
    }

    /**
     * 保存第一次登录的相关信息
     *
     * @param save
     */

    public static void setLoginData(Map<String, String> save) {
        // A key missing from the map puts null, and SharedPreferences treats putString(key, null)
        // as removing the key, so the getter then returns "". headpic is instead written as ""
        // explicitly.
        editor = sharedPrefrences.edit();
        editor.putString("nickname", save.get("nickname"));
        editor.putString("token", save.get("token"));
        editor.putString("phonenum", save.get("phonenum"));
        if (save.containsKey("headpic")) {
            editor.putString("headpic", save.get("headpic"));
        } else {
            editor.putString("headpic", "");
        }
        editor.apply();
    }

    public static void setRc_tock(String rc_tock) {
        editor = sharedPrefrences.edit();
        editor.putString("rc_tock", rc_tock);
        editor.apply();
    }

    public static String getRc_tock() {
        return sharedPrefrences.getString("rc_tock", "");
    }

    /**
     * 保存第一次登录的相关信息
     *
     * @param nickname 昵称
     * @param token    登录令牌
     * @param phonenum 手机号码
     * @param headpic  头像
     */

    public static void setLoginData(String nickname, String token, String phonenum, String headpic) {
        // Overwrites all four fields together; a null argument removes that key.
        editor = sharedPrefrences.edit();
        editor.putString("nickname", nickname);
        editor.putString("token", token);
        editor.putString("phonenum", phonenum);
        editor.putString("headpic", headpic);
        editor.apply();
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getLoginDataToken() {
        // Uses the same "token" key as both setLoginData methods, so any of them can replace it.
        return sharedPrefrences.getString("token", "");
    }

    /**
     * 设置token
     *
     * @param token
     */
    public static void setLoginDataToken(String token) {
        editor = sharedPrefrences.edit();
        editor.putString("token", token);
        editor.apply();
    }

    /**
     * logincreate 的存取方法
     */
    public static void setLoginCreate(String logincreate) {
        editor = sharedPrefrences.edit();
        editor.putString("logincreate", logincreate);
        editor.apply();

    }

    public static String getLoginCreate() {
        return sharedPrefrences.getString("logincreate", "");
    }

    /**
     * 获取昵称
     *
     * @return
     */

    public static String getLoginDataNikename() {
        // Reads "nickname". getNichen below reads the separate key "nikename", so the two do not
        // share values.
        return sharedPrefrences.getString("nickname", "");
    }

    public static void setLoginDataNickname(String nickname) {
        editor = sharedPrefrences.edit();
        editor.putString("nickname", nickname);
        editor.apply();
    }

    /**
     * 获取电话号码
     *
     * @return
     */
    public static String getPhoneNum() {
        return sharedPrefrences.getString("phonenum", "");
    }


    /**
     * 保存头像相关信息
     *
     * @param url
     */

    public static void setHeadPic(String url) {
        // "headpic" is the same key the setLoginData methods write; setHeadUrl uses the separate
        // key "url".
        editor = sharedPrefrences.edit();
        editor.putString("headpic", url);
        editor.apply();
    }

    public static String getheadpic() {
        return sharedPrefrences.getString("headpic", "");
    }

    /**
     * 保存用户头像的路劲
     *
     * @param url
     */

    public static void setHeadUrl(String url) {
        editor = sharedPrefrences.edit();
        editor.putString("url", url);
        editor.apply();
    }

    /**
     * 获取用户头像的路劲
     *
     * @return
     */
    public static String getHeadUrl() {
        return sharedPrefrences.getString("url", "");
    }

    /**
     * 获取上次登录的账号
     *
     * @return
     */

    public static String getLoginId() {
        // Reads "phonenum", so it always returns the same value as getPhoneNum.
        return sharedPrefrences.getString("phonenum", "");
    }
    /************************************************
     * 以下为客户端请求数据的缓存
     ************************************************/

    /**
     * 获取下级企业和下级设备信息。
     *
     * @return
     */
    public static String getUnitMessage() {
        // Cached server data is stored as a raw string; "" means nothing has been cached yet.
        return sharedPrefrences.getString("unitMessage", "");
    }

    public static void setUnitMessage(String unitMessage) {
        editor = sharedPrefrences.edit();
        editor.putString("unitMessage", unitMessage);
        editor.apply();
    }

    /**
     * 获取企业联系人的联系方式
     *
     * @return
     */
    public static String getLinkmanMessage() {
        return sharedPrefrences.getString("linkmanMessage", "");
    }

    public static void setLinkmanMessage(String linkmanMessage) {
        editor = sharedPrefrences.edit();
        editor.putString("linkmanMessage", linkmanMessage);
        editor.apply();
    }

    public static String getEnterprisePhone() {
        return sharedPrefrences.getString("phone", "");
    }

    public static void setEnterprisePhone(String phone) {
        editor = sharedPrefrences.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    public static String getNichen() {
        return sharedPrefrences.getString("nikename", "");
    }

    public static void setNichen(String nikename) {
        editor = sharedPrefrences.edit();
        editor.putString("nikename", nikename);
        editor.apply();
    }

    /**
     * 讨论组是否置顶
     *
     * @param discussionId
     * @param isTop
     */
    public static void setDiscussionIsTop(String discussionId, boolean isTop) {
        editor = sharedPrefrences.edit();
        // The discussion id itself is the key, in the same store as every other value. An id equal
        // to another key such as "token" would overwrite it, and reading a String key as a
        // boolean, or the reverse, throws ClassCastException.
        editor.putBoolean(discussionId, isTop);
        editor.apply();
    }

    /**
     * 讨论组是否置顶
     */
    public static boolean getDiscussionIsTop(String discussionId) {
        return sharedPrefrences.getBoolean(discussionId, false);
    }

    public static void setUseradmin(String user_admin) {
        editor = sharedPrefrences.edit();
        editor.putString("user_admin", user_admin);
        editor.apply();
    }

    public static String getUseradmin() {
        return sharedPrefrences.getString("user_admin", "");
    }

    /**
     * 保存用户头像信息
     *
     * @param result
     */
    public static void setHeadPicInfo(String result) {
        editor = sharedPrefrences.edit();
        editor.putString("head_pic_result", result);
        editor.apply();
    }

    /**
     * 获取用户头像信息。
     */
    public static String getHeadPicInfo() {
        return sharedPrefrences.getString("head_pic_result", "");
    }

    /**
     * 保存企业信息。
     *
     * @param json
     */
    public static void setEnterpriseInfo(String json) {
        // ExitUtil sets this to "" on logout, which reads the same as never saved.
        editor = sharedPrefrences.edit();
        editor.putString("enterprise_info_json", json);
        editor.apply();
    }

    /**
     * 获取企业信息信息。
     */
    public static String getEnterpriseInfo() {
        return sharedPrefrences.getString("enterprise_info_json", "");
    }
}
