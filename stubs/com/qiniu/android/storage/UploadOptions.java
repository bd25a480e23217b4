// Stand-in for the Qiniu upload SDK's UploadOptions (com.qiniu.android.storage); the app passes none.
package com.qiniu.android.storage;

public final class UploadOptions {
}
