package com.melreza.group.net.event;

public enum ReconnectEvent {
    NONE,//无状态
    USING,//登录状态
}
