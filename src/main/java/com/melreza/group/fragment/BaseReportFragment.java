/*
 * Template for report pages. onCreateView inflates a WebView and borrows the progress bar owned by
 * the hosting StatementActivity. The bar is hidden when a page finishes loading. onCreateView then
 * calls the subclass's getDataFromServer(), where wvRepost is ready to load the report.
 */
package com.melreza.group.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melreza.group.R;
import com.melreza.group.activity.StatementActivity;

/**
 * 报表页的基类：一个显示报表网页的WebView，进度条用StatementActivity的
 */
public abstract class BaseReportFragment extends Fragment {
    protected WebView wvRepost;
    protected ProgressBar progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        wvRepost = (WebView) view.findViewById(R.id.wv_report);
        // The host must be a StatementActivity, or this cast throws a ClassCastException.
        progressbar = ((StatementActivity) getActivity()).getProgressbar();
        wvRepost.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setVisibility(View.GONE);
            }
        });
        // Called last, after the WebViewClient is set, so the page-finished callback is in place
        // before any loading starts.
        getDataFromServer();
        return view;
    }

    /**
     * 请求报表网页
     */
    public abstract void getDataFromServer();
}
