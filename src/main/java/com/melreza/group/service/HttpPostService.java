/*
 * Gives BaseService a POST transport: it sends JSON with a five-second connect timeout and returns
 * the body of a 200 reply. jsonparser is left to concrete subclasses.
 */
package com.melreza.group.service;

import android.util.Log;

import com.melreza.group.util.NetUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * post请求方式
 *
 */
public abstract class HttpPostService extends BaseService {

    public HttpPostService(String path, String json, boolean isToken) {
        super(path, json, isToken);
    }

    @Override
    public String setConnetionConfig(HttpURLConnection conn, boolean isToken, String token, String jsonh, String json) throws Exception {
        String js =null;
        //设置请求超时
        conn.setConnectTimeout(5000);
        conn.setDoOutput(true);
        //当请求服务器数据时发送GET请求
        //当向服务器提交数据时候发送POST请求
        conn.setRequestMethod("POST");
        if (isToken) {
            conn.setRequestProperty("token", token);
        }
        conn.setRequestProperty("ser-Agent", "Fiddler");
        conn.setRequestProperty("Content-Type", "application/json");

        OutputStream os = conn.getOutputStream();
        // With a token, the body is the object built by jsonparser, which then must not be null.
        // Without one, the caller's original JSON string is sent unchanged.
        if (isToken)
            os.write(jsonh.getBytes());
        else
            os.write(json.getBytes());
        os.close();
        // getResponseCode is read only after the output stream is closed, so the whole body is
        // sent first. A non-200 status returns null.
        if(conn.getResponseCode() == 200){
            InputStream is = conn.getInputStream();//读取加载的数据，服务器的数据
            js = NetUtils.readString(is);
            Log.i("aaavv", "json 是否有数据" + js);
        }else {
            return  js;
        }

        return js;
    }
    @Override
    public abstract JSONObject jsonparser(JSONObject obj) throws JSONException;
}
