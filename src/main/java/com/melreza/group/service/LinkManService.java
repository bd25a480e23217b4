package com.melreza.group.service;

/**
 * 联系人接口：GET path，json 里的 "token" 放进请求头；非 200 返回 null
 */
public class LinkManService extends HeadService {

    public String LinkManFromHttpClientGet(String path, String json) throws Exception {
        return HeadFromHttpClientGet(path, json);
    }
}
