/*
 * Runs a BaseService request on a new thread and routes the outcome back to the UI thread. The
 * reply's "code" field picks the path. "1" calls success with the raw reply. "0" calls onFature,
 * then onFature2, then shows the reply's "message" as a toast. A null reply or any exception shows
 * a toast instead. The stored context must be an Activity, since each branch casts it to reach
 * runOnUiThread.
 */
package com.melreza.group.service;

import android.app.Activity;
import android.content.Context;

import com.melreza.group.util.UtilsToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理返回的json请求
 */
public abstract class HandlerProtocol {
    private Context context;
    public HandlerProtocol(Context context){
        this.context = context;
    }


    /**
     * 请求服务器成功执行的方法
     *
     * @param json
     */
    public abstract void success(String json);

    /**
     * 给子类重写
     */
    protected void onFature() {
    }

    /**
     * 同上
     *
     * @param json
     */
    protected void onFature2(String json) {
    }

    /**
     * 网络异常时候的操作
     */
    protected void onNetworkException() {
    }

    /**
     * 创建线程请求相应的方法
     *
     * @param service 基础服务类
     * @param path    请求接口地址
     */
    public void httpLogin(final BaseService service, String path, final String json) {

        new Thread() {
            public void run() {
                try {
                    final String result = service.loadService();

                    if (result == null) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                UtilsToast.myToast(context, "服务器出问题了");
                            }
                        });

                        return;
                    }
                    final JSONObject response = new JSONObject(result);
                    String code = response.getString("code");
                    // Codes other than "1" and "0" fall through with no callback and no toast.
                    if (code.equals("1")) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                success(result);
                            }
                        });
                    } else if (code.equals("0")) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // If the reply lacks "message", getString throws before
                                    // onFature runs. Neither hook nor toast then happens, and only
                                    // the stack trace is printed.
                                    String message = response.getString("message");
                                    onFature();
                                    onFature2(result);
                                    UtilsToast.myToast(context, message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            UtilsToast.myToast(context,"网络异常了");
                        }
                    });

                    // Unlike the other callbacks, this hook runs on the worker thread, so
                    // overrides must not touch views directly.
                    onNetworkException();
                }
            }
        }.start();


    }

}
