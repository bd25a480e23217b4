/*
 * Posts an upload result to a server. From a JSON string it takes the token for a request header
 * and the "upload_success" value, then sends a new JSON object holding only that value. It returns
 * the reply body on status 200 and null otherwise.
 */
package com.melreza.group.service;

import com.melreza.group.util.NetUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class LoadService {

    private static final String TAG = "LoadService";

    //Post请求

        public String loadServicePost(String path ,String json) throws Exception {
        String js =null;

        String jsonh;

        URL url = new URL(path);
        // Both "token" and "upload_success" must be present in json, or getString throws
        // JSONException before any connection opens.
        JSONObject params = new JSONObject(json);
        //拿到token和name
        String token= params.getString("token");
        String name = params.getString("upload_success");
        System.out.println("%%%%%%%%%%%%%%name:"+name);
        // Copying the single field into a fresh object keeps the token and any other input keys
        // out of the request body. For input {"token":"t","upload_success":"a.png"} the body is
        // {"upload_success":"a.png"}.
        JSONObject object = new JSONObject();
        object.put("upload_success",name);
        jsonh = object.toString();
            System.out.println("PPPPPPPPPPPPPP"+jsonh);


        HttpURLConnection conn = (HttpURLConnection)url.openConnection();

               System.out.println("---conn有没有---"+conn);


            //设置请求超时

            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            //当请求服务器数据时发送GET请求
            //当向服务器提交数据时候发送POST请求
            conn.setRequestMethod("POST");
            conn.setRequestProperty("token", token);
            conn.setRequestProperty("ser-Agent", "Fiddler");
            conn.setRequestProperty("Content-Type", "application/json");
        System.out.println("conn这里"+conn);
            OutputStream os = conn.getOutputStream();

        System.out.println("os-----"+os);
           //把要提交的数据写出去
            os.write(jsonh.getBytes());
            os.close();
            if(conn.getResponseCode() == 200){
                InputStream is = conn.getInputStream();//读取加载的数据，服务器的数据
                System.out.println("(1)----是否从流中拿到" + is);
                //服务传递过来的是已经分析过的JSON数据，那么读取的数据应该是JSON
                js = NetUtils.readString(is);
                System.out.println(js + "js是否有数据");
            }else {
                return  js;
            }

            return js;
        }

}
