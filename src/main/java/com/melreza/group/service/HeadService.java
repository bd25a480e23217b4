/*
 * Fetches data with a GET request whose token header comes from the "token" key of a JSON string.
 * It returns the body read by NetUtils.readString when the server answers 200, and null for any
 * other status.
 */
package com.melreza.group.service;

import com.melreza.group.util.NetUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HeadService {

    private static final String TAG = "HeadService";

           public String HeadFromHttpClientGet(String path,String json) throws Exception {
               String result = null;
               URL url = new URL(path);
               String token= "";
               JSONObject params = new JSONObject(json);
               // Throws JSONException when json has no "token" key, before any connection is
               // opened.
               token = params.getString("token");
               HttpURLConnection conn = (HttpURLConnection)url.openConnection();
               // Only the connect phase is limited to five seconds; no read timeout is set here.
               conn.setConnectTimeout(5000);
               conn.setRequestMethod("GET");
               conn.setRequestProperty("token", token);
               if(conn.getResponseCode() == 200){
                   InputStream is = conn.getInputStream();//读取加载的数据，服务器的数据
                   System.out.println("(1)----是否从流中拿到" + is);
                   //服务传递过来的是已经分析过的JSON数据，那么读取的数据应该是JSON
                   result = NetUtils.readString(is);
                   System.out.println(result + "js是否有数据");
               }
               return result;
           }

       }
