// Stand-in for the Qiniu upload SDK's ResponseInfo (com.qiniu.android.http): the HTTP status of an
// upload, -1 when the request failed before an answer.
package com.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }
}
