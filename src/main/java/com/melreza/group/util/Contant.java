/*
 * Holds the app's shared constants: integer status codes, the server base address, REST endpoint
 * paths and a few mutable global counters. Most paths are bare and must be joined to SERVICE_URL
 * by the caller, while the ones declared as SERVICE_URL plus a path are already full URLs. The int
 * fields near the end are not final and hold state that any class can read or overwrite.
 */
package com.melreza.group.util;

/**
 * 接口地址汇总
 */
public class Contant {
    /**
     * Integer status codes; each has a distinct value here (0 to 4, 7, 8 and 0x90, which is 144),
     * so a new code should not reuse any of them.
     */
    public static final int NET_FAIL = 0; // 无网络
    public static final int GO_1 = 1;
    public static final int GO_2 = 2;
    public static final int GO_3 = 3;
    public static final int Go_4 = 4;
    public static final int LINKMANYES = 7; // 查询企业联系人
    public static final int LINKMANNO = 8; // 查询联系人，没有查到
    public static final int GUIUPDATEIDENTIFIER = 0x90;
    /**
     * Base address for every endpoint. The full-URL constants below are compile-time constants, so
     * Java inlines them into the classes that use them; after changing this value, those classes
     * must be recompiled too.
     */
    public static final String SERVICE_URL = "https://api.backend.example:5000";//正式地址
    /**
     * Bare paths like this one carry no host and only work once a caller prefixes SERVICE_URL.
     */
    public static final String ENTERPRISE_XI = "/api/v2000/create-unit"; // 创建小企业
    public static final String ENTERPRISE_MAN = "/api/v2000/register-unit-validate"; // 创建大企业。
    public static final String ENTERPRISE_REGISTER_PHONE = "/api/v2000/register-unit-set-phone-number";
    /**
     * Same path as FIRST_GET_MONITORS, but bare, while that one already carries SERVICE_URL.
     */
    public static final String ENTERPRISE = "/api/v3000/first-get-monitors"; //查询下级用户 和设备  v3000  版本
    public static final String EDIT_ENTERPRISE = "/api/v3000/edit-unit"; //修改下级用户
    public static final String ADD_EMPLOYEE = "/api/v3000/add-user";
    /**
     * From here on, constants built with SERVICE_URL are complete URLs; prefixing them again would
     * double the host.
     */
    public static final String DELETE_UNIT = SERVICE_URL + "/api/v3000/delete-unit"; //删除企业
    public static final String DELETE_USER = SERVICE_URL + "/api/v3000/delete-user"; //删除员工
    public static final String EDIT_USER = SERVICE_URL + "/api/v3000/edit-user"; //修改员工
    public static final String GET_UNIT_DETAIL_BY_UNIT_ID = SERVICE_URL + "/api/v3000/get-unit-detail-by-unit-id";
    public static final String GET_USER_DETAIL = SERVICE_URL + "/api/v3000/get-user-detail";
    public static final String GET_MONITORS_BY_UNIT_ID = SERVICE_URL + "/api/v3000/get-monitors-by-unit-id";
    public static final String EXPERIENCE_LOGIN = "/api/v3000/try-validate"; //体验功能登录
    public static final String FIRST_GET_MONITORS = SERVICE_URL + "/api/v3000/first-get-monitors"; //请求全部监控信息
    public static final String GET_UNIT_INFO = "/api/v2000/unit-detail"; //查询企业详细信息
    /**
     * USER and GET_USER_INFO hold the identical path.
     */
    public static final String USER = "/api/v3000/user";  //查询用户信息
    public static final String UID_GET_EQUIPMENT_INFO = "/api/v3000/monitor-detail"; //根据设备的uid 返回设备的详细信息
    /**
     * Unlike most paths, this one and the SET_* steps at the end have no /api/vNNNN segment.
     */
    public static final String SET_VALIDATE_NUMBER = "/set-validate"; //验证码验证设置
    public static final String SAVANIKENAME = "/api/v3000/reset-nickname"; //修改昵称
    public static final String IMAGE = "/api/v3000/set-head-picture"; //修改用户头像
    public static final String HEAD = "/api/v3000/get-qiniu-token"; //获取七牛token
    public static final String EXPERIENCE_CODE = "/api/v3000/try-set-phone-number"; //体验功能设置手机号验证码
    /**
     * STATEMENT and BAOBIAO both point at "report", on API versions v2000 and v3000 respectively.
     */
    public static final String STATEMENT = "/api/v2000/report"; //统计截取部分数据
    public static final String BAOBIAO = "/api/v3000/report"; //统计截取全部数据
    public static final String OPERATIONPASSWORD = "/api/v3000/validate-operation-password";//校验操作密码
    public static final String FIND_PHONE_NUMBER = "/api/v3000/reset-password-1";//找回密码手机号验证
    public static final String FIND_VALIDATE_NUMBER = "/api/v3000/reset-password-2";  //找回密码验证码验证
    public static final String SET_NEW_PASSWORD = "/api/v3000/reset-password-3";//设置新密码

    public static final String OPERATION_OLD_PASSWORD = "/api/v3000/post-old-operation-password";   //获取旧操作密码
    public static final String OPERATION_NEW_PASSWORD = "/api/v3000/change-operation-password";//设置操作新密码 并发送给后台

    public static final String LOGIN = "/api/v3000/login";  //登录界面接口
     public static final String LOGOUT = "/api/v3000/logout";  //注销登录 退出登录接口
    public static final String FANKUI = "/api/v3000/feed-back";  //反馈意见接口
    public static final String QINIU = "/api/v3000/feed-back-get-qiniu-token";  //获取反馈图片服务器cdn
    public static final String DEAL_SERVICE = "/api/v3000/service-provision";  //服务条款
    public static final String FUNCTIONALITY = "/api/v3000/ding-help";  //服务功能
    public static final String HISTORY_DATA = "/api/v3000/get-latest-24-data";  //最近24条历史数据
    public static final String ADD_SON_ENTERPRISE = "/api/v3000/add-unit";  //添加下级企业
    public static final String ADD_NOTICE = SERVICE_URL + "/api/v3000/add-notice";  //添加公告
    public static final String ALL_NOTICE = SERVICE_URL + "/api/v3000/all-notice";  //请求自己所创建的公告
    public static final String GETMESSAGES = SERVICE_URL + "/api/v3000/get-messages";  //获取公告的详细信息
    public static final String NOTICE_TOKEN = SERVICE_URL + "/api/v3000/notice-get-qiniu-token";  //获取公告设置七牛上传的凭证token
    public static final String FIRSTGETMESSAGES = SERVICE_URL + "/api/v3000/first-get-messages";  //获取公告的详细信息
    /**
     * ANNOUNCEMENT is a bare v2000 path, while ALL_NOTICE above is a full v3000 URL for a
     * similarly named resource.
     */
    public static final String ANNOUNCEMENT = "/api/v2000/all-notice";  //请求自己所创建的公告
    public static final String ANNOUNCEMENT_WEB = "/api/v2000/show-notice";  //公告
    public static final String CANCEL_NOTICE = SERVICE_URL + "/api/v3000/cancel-notice";  //删除通知公告
    public static final String GET_ALL_CONTACT = "/api/v3000/get-all-contact-men";  //获取全部企业联系人
    public static final String GET_CONTACT_BY_UNIT = "/api/v3000/get-contact-by-unit-id";  //通过企业的id获取该企业的通讯录
    public static final String ALL_MONITORS = "/api/v3000/get-all-monitors";  //查询全部下级 企业 和设备
    public static final String LINKMAN = SERVICE_URL + "/api/v3000/first-get-contact";  //查询企业联系人
    public static final String SHOW_NOTICE = SERVICE_URL + "/api/v3000/show-notice";  //webview的展示
    public static final String GET_USER_INFO = "/api/v3000/user";  //获取个人信息
    public static final String MONITOR_GPS_SET = "/api/v3000/monitor-gps-set";  //保存设备的gps信息
    public final static String SET_PHONE_NUMBER = "/set-phone-number"; //第一步 设置手机号
    public final static String SET_PASSWORD = "/set-password"; //第三步 设置密码
    public final static String SET_NICKNAME = "/set-nickname"; //第四步 设置昵称
    /**
     * VALUECODE, flag, count and mode are plain mutable statics shared by every user of the class.
     * Each starts at 0 when the class loads and keeps whatever value was last written until the
     * process ends.
     */
    public static int VALUECODE = 0; //验证码
    public static int flag = 0;
    /*
    标记
     */
    public static int count = 0;
    public static int mode = 0;
}
