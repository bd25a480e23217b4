/*
 * Shows the string passed in the resultString extra in a WebView with JavaScript and zoom on and
 * file access off, and keeps followed links inside the same view. The back key steps back through
 * page history first and closes the screen only once no history is left. The return icon closes it
 * at once.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;

public class ScanningWebActivity extends BaseActivity {
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;

    @Bind(R.id.scanning_web)
    WebView scanningWeb;

    String result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_web);
        ButterKnife.bind(this);
        // getExtras() is used without a null check, so the starting intent must carry extras. An
        // empty or absent string leaves the web view unloaded and unconfigured.
        result = getIntent().getExtras().getString("resultString");
        if (!TextUtils.isEmpty(result)) {
            WebSettings webSettings = scanningWeb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setBuiltInZoomControls(true);
            scanningWeb.loadUrl(result);
            scanningWeb.setWebViewClient(new webViewClient());
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view's history takes priority: each back press goes one page back while
        // canGoBack is true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && scanningWeb.canGoBack()) {
            scanningWeb.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Reaching here means the key is back and there is no page history left, so the screen
        // closes.
        finish();
        return false;
    }

    @Override
    @OnClick({R.id.iv_return_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
