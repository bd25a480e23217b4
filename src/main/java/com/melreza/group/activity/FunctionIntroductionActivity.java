/*
 * Shows a help page. onCreate binds the views, requests an HTML page over HTTP, and configures
 * web2 so the response body, once it arrives, is rendered from a string. The progress bar follows
 * the load, and links inside the page open in the same WebView. The return image closes the
 * activity.
 */
package com.melreza.group.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class FunctionIntroductionActivity extends BaseActivity {
    private static final String TAG = "FunctionIntrodAct";
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.my_progress)
    ProgressBar progressbar;
    @Bind(R.id.web2)
    WebView web2;
    /**
     * Holds the last response body. It is written in the network callback and read in the runnable
     * posted to the UI thread.
     */
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_introduction);
        // Views must be bound before the request and the WebView setup below, which use web2 and
        // progressbar.
        ButterKnife.bind(this);

        /**
         * 访问服务器功能介绍
         */
        FunctionIntroductionService();
        // The request is asynchronous and its result is posted to the UI thread. Because onCreate
        // is still running on that thread, these clients and settings are in place before the body
        // reaches web2.
        web2.setWebChromeClient(new WebChromeClientClass());
        web2.setWebViewClient(new WebViewClientClass());
        WebSettings webSettings = web2.getSettings();
        webSettings.setJavaScriptEnabled(true);//使浏览器可执行JavaScirpt脚本
        webSettings.setAllowFileAccess(false);//网页不可读取本地文件
        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认的字符编码集
        // Replaces the WebViewClientClass set just above. Because webViewClient extends it, page
        // start and finish still toggle the progress bar, and in-page link handling is added.
        web2.setWebViewClient( new webViewClient());

    }

    private void FunctionIntroductionService() {
        // A GET request with a single query parameter, version.
        String url = "https://app.example:5000/api/v3000/ding-help";
        OkHttpUtils.get()
                .url(url)
                .addParams("version","2000")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        result = response.body().string();
                        runOnUiThread(()->{
                            // With a null base URL and the given MIME type and encoding, the HTML
                            // string is rendered directly.
                            web2.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                        });
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "FunctionIntrod---------："+e.getMessage());
                        UtilsToast.myToast("加载失败");
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    @OnClick(R.id.iv_return_image)
    public void onClick(View view) {
        // Only the return image is wired to this handler, so any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
        }
    }

    /**
     * Shows the bar when a page begins loading and hides it when the page finishes.
     */
    class WebViewClientClass extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressbar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressbar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    private class WebChromeClientClass extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Re-shows the bar if onPageFinished hid it. For example, newProgress 40 just shows
            // 40, while 100 sets the bar to 100 and hides it again.
            if (progressbar.getVisibility() == View.GONE) progressbar.setVisibility(View.VISIBLE);
            progressbar.setProgress(newProgress);
            if (progressbar.getProgress() == 100) progressbar.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Returning true after loadUrl keeps every followed link inside this WebView.
     */
    private class webViewClient extends WebViewClientClass {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
            // 则返回true,不接管则返回false
            return true;
        }
    }
}
