/*
 * Displays a group data summary page. onCreate binds the views, fetches HTML from the statement
 * address with the login token, and sets up dataGatherWeb so the body, once received, is rendered
 * from a string. Progress reported by the chrome client drives myProgress, links open inside the
 * same WebView, and the return image closes the activity.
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
import com.melreza.group.util.Contant;
import com.melreza.group.util.ShareUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class GroupDataGatherActivity extends BaseActivity {

    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.my_progress)
    ProgressBar myProgress;
    @Bind(R.id.data_gather_web)
    WebView dataGatherWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_data_gather);
        ButterKnife.bind(this);
        // The fetch is asynchronous and its result is posted to the UI thread, so the settings
        // below are applied before the HTML loads.
        dealWebService();
        WebSettings webSettings = dataGatherWeb.getSettings();
        dataGatherWeb.setWebChromeClient(new WebChromeClientClass());
        dataGatherWeb.setWebViewClient(new WebViewClientClass());
        webSettings.setJavaScriptEnabled(true);//使浏览器可执行JavaScirpt脚本
        webSettings.setAllowFileAccess(false);//网页不可读取本地文件
        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认的字符编码集
        // Replaces the WebViewClientClass set above. This client extends plain WebViewClient, so
        // page start and finish no longer change myProgress; only WebChromeClientClass shows and
        // hides the bar.
        dataGatherWeb.setWebViewClient(new webViewClient());
    }

    /**
     * 获取集团数据汇总页面并在WebView中显示
     */
    private void dealWebService() {
        OkHttpUtils.get()
                .url(Contant.SERVICE_URL + Contant.STATEMENT)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        runOnUiThread(() -> dataGatherWeb.loadDataWithBaseURL(null, result, "text/html", "utf-8", null));
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("GroupDataGather", "dealWebService---------：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    @Override
    @OnClick(R.id.iv_return_image)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
        }
        // The base onClick runs after finish() for the return image, and on its own for any other
        // id.
        super.onClick(view);
    }

    /**
     * Toggles myProgress on page start and finish, but only while it is the active client, which
     * ends when onCreate sets webViewClient.
     */
    class WebViewClientClass extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            myProgress.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            myProgress.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    private class WebChromeClientClass extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, at 30 a hidden bar is shown and set to 30; at 100 it is set to 100 and
            // hidden.
            if (myProgress.getVisibility() == View.GONE) myProgress.setVisibility(View.VISIBLE);
            myProgress.setProgress(newProgress);
            if (myProgress.getProgress() == 100) myProgress.setVisibility(View.GONE);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Returning true after loadUrl keeps every followed link inside dataGatherWeb.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
            // 则返回true,不接管则返回false
            return true;
        }
    }
}
