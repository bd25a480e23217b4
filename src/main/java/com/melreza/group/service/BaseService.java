/*
 * Base for HTTP calls that take their arguments as one JSON string. loadService parses that string
 * and takes the token from it when isToken is set. It then asks the subclass's jsonparser for a
 * body object, opens a connection to path and hands everything to the subclass's
 * setConnetionConfig, whose return value becomes the result. The class also offers a GET helper
 * and a stream-to-string reader.
 */
package com.melreza.group.service;

import com.melreza.group.util.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础服务类
 *
 */
public abstract class BaseService {
    /**
     * 请求接口地址
     */
    private String path;
    /**
     * json格式数据
     */
    private String json;
    /**
     * 是否有toke
     */
    private boolean isToken;

    public  BaseService(String path,String json,boolean isToken){
        this.path = path;
        this.json = json;
        this.isToken = isToken;
    }


    /**
     * 请求服务
     */
    public String loadService() throws Exception {
        String jsonh=null;

        URL url = new URL(path);
        String token= "";
        // The json argument must be valid JSON. When isToken is true it must also contain a
        // "token" key, or getString throws JSONException out of loadService.
        JSONObject params = new JSONObject(json);
        if (isToken) {
            token = params.getString("token");

        }
        // jsonparser runs twice here, so it must give the same result for the same input. If it
        // returns null, jsonh stays null.
        if (jsonparser(params)!=null){
            jsonh = jsonparser(params).toString();
        }

        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

        return setConnetionConfig(conn,isToken,token,jsonh,json);

    }
    /**
     * 设置连接属性
     * @param conn
     * @param isToken
     * @param token
     * @param jsonh
     * @param json
     * @throws Exception
     */
    public abstract String setConnetionConfig(HttpURLConnection conn, boolean isToken, String token, String jsonh, String json) throws Exception;

    /**
     * 解析json串
     * @param obj
     * @return
     * @throws JSONException
     */
    public abstract JSONObject jsonparser(JSONObject obj) throws JSONException;

    public String LinkManFromHttpClientGet(String path, String json) throws Exception {
        String result = null;
            URL url = new URL(path);
            String token= "";
            JSONObject params = new JSONObject(json);
             token = params.getString("token");
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("token", token);
            // Any status other than 200 returns null without reading the body.
            if(conn.getResponseCode() == 200){
                InputStream is = conn.getInputStream();//读取加载的数据，服务器的数据

                result = NetUtils.readString(is);

            }


        return result;
    }


    /**
     * 无论如何也要从流中把数据读取出来
     * 将流中的数据按照一定的编码格式转成字符串返回
     * @param is
     * @return
     * @throws Exception
     */
    public String parseIsToString(InputStream is) throws Exception{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int len;
        while((len = is.read(buffer))!=-1){
            baos.write(buffer, 0, len);
        }
        // Bytes are collected in memory and decoded once with the platform default charset. The
        // input stream is left open for the caller to close.
        String msg = baos.toString();
        baos.close();
        return msg;
    }
}
