/*
 * Loads one notice's HTML from the server and shows it in a web view with a progress bar. onCreate
 * reads the notice id from the intent and sets up the web view before starting the request,
 * because the reply is written straight into that web view. When the reply arrives, a refresh
 * event is posted on the EventBus and the HTML is loaded on the UI thread. A failure is logged and
 * shown as a toast.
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
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.event.EventType;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class AnnouncementDetailActivity extends BaseActivity {
    private static final String TAG = "AnnounDetailActivity";
    @Bind(R.id.wv_announcement)
    WebView wvAnnouncement;
    @Bind(R.id.my_progress)
    ProgressBar myProgress;
    /**
     * Notice id read from the intent's int extra; it is 0 when the extra is absent, and it is sent
     * to the server as a string parameter.
     */
    private int noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        ButterKnife.bind(this);
        handlerParams();
        initData();
        getAnnouncementFromServer();
    }

    private void getAnnouncementFromServer() {
        String url = "https://app.example:5000/api/v3000/show-notice";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .addParams("notice_id", noticeId + "")
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        // The body is read on the network thread, while both the event post and
                        // the web view load run on the UI thread.
                        runOnUiThread(() -> {
                            EventBus.getDefault().post(EventType.REFRESH_ANNOUNCEMENT);
                            // With a null base URL the page loads as about:blank, so relative
                            // links in the HTML do not resolve against the server.
                            wvAnnouncement.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                        });
                        Log.e(TAG, "getAnnouncementFromServer-->" + result);
                        return null;
                    }


                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "getAnnouncementFromServer ERROR" + e.getMessage());
                        UtilsToast.myToast("公告加载失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }


    private void initData() {
        WebSettings webSettings = wvAnnouncement.getSettings();
        wvAnnouncement.setWebChromeClient(new WebChromeClientClass());
        wvAnnouncement.setWebViewClient(new WebViewClientClass());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置Web视图
        wvAnnouncement.setWebViewClient(new webViewClient());
    }

    private void handlerParams() {
        noticeId = this.getIntent().getIntExtra("UserCard", 0);
    }

    //Web视图
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//重写此方法以加载link
            return true;
        }
    }

    @OnClick({R.id.iv_return_image})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
        }
    }

    private class WebChromeClientClass extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar is shown on any progress update while it is hidden, and hidden again once it
            // reads 100; for example, 30 shows it at 30 percent and 100 hides it.
            if (myProgress.getVisibility() == View.GONE) {
                myProgress.setVisibility(View.VISIBLE);
            }
            myProgress.setProgress(newProgress);
            if (myProgress.getProgress() == 100) {
                myProgress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    class WebViewClientClass extends WebViewClient {

        /**
         * Shows the bar when a page starts loading; onPageFinished hides it again.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            myProgress.setVisibility(View.VISIBLE);  //显示进度
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            myProgress.setVisibility(View.GONE);   //隐藏进度
            super.onPageFinished(view, url);
        }


    }
}
