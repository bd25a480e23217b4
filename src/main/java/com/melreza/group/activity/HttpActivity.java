/*
 * Shows a remote HTML page inside a WebView. onCreate binds the views, starts an asynchronous GET
 * whose response body is later loaded into the WebView on the UI thread, and configures the
 * WebView's settings and clients. The progress bar follows the chrome client's load progress and
 * page start and finish events, and the return image closes the activity.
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
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class HttpActivity extends BaseActivity {
    String result;
    @Bind(R.id.my_progress)
    ProgressBar progressbar;
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @Bind(R.id.deal_web)
    WebView dealWeb;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http);
        // Must run before dealWeb or any other bound field is used, since bind is what assigns
        // them.
        ButterKnife.bind(this);//初始化ButterKnife
        dealWebService();
        WebSettings webSettings = dealWeb.getSettings();
        dealWeb.setWebChromeClient(new WebChromeClientClass());
        dealWeb.setWebViewClient(new WebViewClientClass());
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        dealWeb.setWebViewClient(new webViewClient());

    }

    /**
     * 获取页面内容并在WebView中显示
     */
    private void dealWebService() {
        final String url = "https://api.example:5000/api/v3000/service-provision";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("type", "a")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        result = response.body().string();
                        // The WebView may only be touched on the UI thread, so the loaded body is
                        // handed over through runOnUiThread.
                        runOnUiThread(() -> {
                            // A null base URL makes relative links in the returned HTML resolve
                            // against about:blank, and the text is read as UTF-8.
                            dealWeb.loadDataWithBaseURL(null, result,"text/html", "utf-8", null);
                        });
                        // Returning null means onResponse receives null, and all the work has
                        // already been done above.
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are only logged, so the WebView stays empty.
                        Log.e("HttpActivity", "dealWebService---------：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    @OnClick(R.id.iv_return_image)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_return_image:
                finish();
                break;
            default:
                break;
        }
        // The base class's handler still runs after the switch, including after finish() has been
        // called.
        super.onClick(view);

    }
    private class webViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the clicked URL in the same WebView and returning true keeps navigation
            // inside this screen instead of handing the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
    /**
     * Shows the progress bar while a page loads and hides it once loading ends.
     */
    class WebViewClientClass extends WebViewClient{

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
    private class WebChromeClientClass extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar may have been hidden by an earlier completed load, so it is shown again
            // whenever new progress arrives. For example, progress 40 shows the bar at 40, and
            // progress 100 hides it again.
            if(progressbar.getVisibility()==View.GONE)
                progressbar.setVisibility(View.VISIBLE);
            progressbar.setProgress(newProgress);
            if(progressbar.getProgress()==100){
                progressbar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

}
