/*
 * Fetches the monthly report, sending the stored login token as the "token" header and type "m",
 * then shows the returned HTML in the inherited web view wvRepost. The work happens in
 * parseNetworkResponse: it reads the body there and hands the page load to the UI thread, since
 * views may only be changed on that thread. It returns null, and onResponse does nothing with that
 * value. On failure a toast is shown and the inherited progress bar is hidden.
 */
package com.melreza.group.fragment;

import android.app.Activity;
import android.view.View;

import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class Facility_monthFragment extends BaseReportFragment {

    @Override
    public void getDataFromServer() {

        String url = "https://api.sample-service.example:5000/api/v3000/report";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader(  "token", ShareUtils.getLoginDataToken() )
                .addParams("type", "m")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response) {

                    }
                    @Override
                    public Object parseNetworkResponse(final Response response) throws IOException {
                        // The body is read in full into a string here, before the UI-thread hop,
                        // so the lambda only captures a finished string.
                        final String htmlCode = response.body().string();
                        Activity activity = getActivity();
                        // A detached fragment has no activity to post to, so the page is dropped.
                        if (activity == null) {
                            return null;
                        }
                        activity.runOnUiThread(() ->{
                            // With a null base URL the HTML is loaded as plain data, so it is
                            // rendered without any base address.
                            wvRepost.loadDataWithBaseURL(null,htmlCode,  "text/html", "utf-8", null);
                        });
                        return null;
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() ->{
                            UtilsToast.myToast("链接不上了~");
                            // progressbar is checked because it may not have been created yet when
                            // the error arrives.
                            if(progressbar != null){
                                progressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }
}
