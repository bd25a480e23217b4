// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp.request): runs the request on OkHttp's
// worker thread; parseNetworkResponse runs there, onError and onResponse on the main thread.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        OkHttpUtils.client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendError(callback, e);
            }

            @Override
            public void onResponse(Response response) {
                // Fails any status outside 2xx; okhttputils fails only codes 400–599, and uses the
                // response body as the exception's message.
                if (!response.isSuccessful()) {
                    sendError(callback, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    final Object result = callback.parseNetworkResponse(response);
                    OkHttpUtils.mainHandler.post(() -> callback.onResponse(result));
                } catch (Exception e) {
                    sendError(callback, e);
                }
            }
        });
    }

    private void sendError(final Callback callback, final Exception e) {
        OkHttpUtils.mainHandler.post(() -> callback.onError(request, e));
    }
}
