/*
 * Shows one notice as HTML, fetched by the string id that the list screen puts in the intent
 * extras under "id". onCreate reads that id and starts the request, then sets up the web view. The
 * reply is loaded on the UI thread, and followed links open inside the same web view.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class AnnountcementWebActivity extends BaseActivity {


    @Bind(R.id.web_announ)
    WebView webAnnoun;
    /**
     * Holds the last reply body, which the UI-thread task queued in parseNetworkResponse reads.
     */
    private String result;
    private String noticeId = null;

    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    @OnClick({R.id.iv_return_image })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annountcement_web);
        ButterKnife.bind(this);
        // Expects the starter to supply extras with a string "id"; the list screen puts the tapped
        // notice's id there.
        noticeId = getIntent().getExtras().getString("id");
        // The request starts before the web view is set up, but the load still sees these
        // settings, because the reply's runOnUiThread task cannot run until onCreate returns on
        // the UI thread.
        annountcementWebService();
        WebSettings webSettings = webAnnoun.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");

        //设置Web视图
        webAnnoun.setWebViewClient(new webViewClient());
    }
    private void annountcementWebService() {
        String url = "https://app.example:5000/api/v2000/show-notice";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .addParams("notice_id", noticeId)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        result = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webAnnoun.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                            }
                        });
                        return null;
                    }



                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure only a toast is shown, and nothing is loaded into the web
                        // view.
                        UtilsToast.myToast("公告加载失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    //Web视图
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//重写此方法以加载link
            return true;
        }
    }
}
