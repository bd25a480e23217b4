// Stand-in for okhttputils' GET and post-string builders (com.zhy.http.okhttp.builder): every setter
// returns the builder, build() makes the OkHttp 2.7.5 request.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpRequestBuilder {
    private final boolean post;
    private final Request.Builder request = new Request.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;
    private String content;
    private MediaType mediaType;

    public OkHttpRequestBuilder(boolean post) {
        this.post = post;
    }

    public OkHttpRequestBuilder url(String url) {
        // some URLs in the app end in a space
        this.url = url.trim();
        return this;
    }

    public OkHttpRequestBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    /** Query parameters of a GET. */
    public OkHttpRequestBuilder addParams(String name, String value) {
        params.put(name, value);
        return this;
    }

    public OkHttpRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        request.url(httpUrl.build());
        if (post) {
            // Without a mediaType() call the body carries no content type here, while okhttputils
            // falls back to plain text.
            request.post(RequestBody.create(mediaType, content));
        }
        return new RequestCall(request.build());
    }
}
