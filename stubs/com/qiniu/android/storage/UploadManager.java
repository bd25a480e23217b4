// Stand-in for the Qiniu upload SDK's UploadManager (com.qiniu.android.storage). The served SDK uploads
// to public addresses; this one posts the bytes, key and token as multipart/form-data (parts "key",
// "token", "file") to the backend stand-in, which answers {"key":..,"hash":..} or {"error":..}.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class UploadManager {
    private static final String UPLOAD_URL = "https://app.example:5000/upload";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The options argument is ignored here. Qiniu's UploadManager uses it for extra params, mime
     * type, progress and cancellation.
     */
    public void put(byte[] data, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("token", token)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                complete(-1, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                JSONObject json;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    json = null;
                }
                complete(response.code(), json);
            }

            private void complete(final int statusCode, final JSONObject json) {
                mainHandler.post(() -> completionHandler.complete(key, new ResponseInfo(statusCode), json));
            }
        });
    }
}
