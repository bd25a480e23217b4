/*
 * Event values passed through EventBus between screens; each constant can also carry one payload
 * through setObject and getObject.
 */
package com.melreza.group.event;

public enum  EventType {
	/**
	 * 接受消息信息
	 */
	REVICE_MESSAGE,
    /**
     *  更改讨论组的名字
     */
    CHANGER_DISCUSSION_NAME,
    /**
     *   更改讨论组的人数
     */
    CHANGER_DISCUSSION_PERSON,


    /**
     * 刷新讨论组页面
     */
    REFRESH_DISCUSSION_PAGE,
    /**
     * 刷新最近联系人页面
     */
    RFRESH_RECENTLY_CONTACT,
    /**
     * 讨论组和最近联系人置顶后页面顺序会变刷新主页面
     */
    REFRESH_MAIN_PAGE_POSITION,
    /**
     * 最近联系人来新消息刷新小红点
     */
    RFRESH_FRAGMENT1_RED_POINT,
    /**
     *  发送位置
    */
    SEND_LOCATION,
    /**
     *  发送公司联系人
     */
    SEND_ENTERPRISE_CONTACT,
    /**
     *  发送员工联系人
     */
    SEND_EMPLOYEES_CONTACT,
    /**
     * 公司位置
     */
    SEND_ENTERPRRISE_LOCATION,
    /**
     *  更新员工列表
     */
    REFRESH_EMPLOYEE,
    /**
     *  更新公司列表
     */
    REFRESH_ENTERPRISE,
    /**
     *  添加一条已读 更新未读列表
     */
    REFRESH_ANNOUNCEMENT,
   /**
    *   学生请假通知之前页面左右查询数据
    */
    NOTIFY_SELECT_RECEIVE;
	
	/**
	 * Payload slot. Each enum constant is a single shared instance, so a value set here stays on
	 * that constant for every later sender and receiver until it is replaced.
	 */
	private Object obj;
	public Object getObject(){
		return obj;
	}
	/**
	 * Returns the constant itself typed as Object, so a caller can set and post in one expression
	 * but must cast back to EventType.
	 */
	public Object setObject(Object obj){
		this.obj=obj;
		return this;
	}
}
