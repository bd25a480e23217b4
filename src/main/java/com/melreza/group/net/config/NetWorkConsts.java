package com.melreza.group.net.config;

/**
 * Values the socket client sends to the message server.
 */
public class NetWorkConsts {
    /**
     * 登录令牌, sent in the login request (101). Never null: the protobuf setter rejects null, so
     * "" stands for no login.
     */
    public static String token = "";
}
