/*
 * Opens the statement screen from the main screen's tab 4 and waits until the visible page's
 * report WebView has been given HTML containing the day, week and month headings, switching
 * reports with the radio buttons. A second test leaves the screen once its three requests are
 * running, then handles the answers that come later. shownPage finds the fragment whose
 * user-visible hint is set and reads the last HTML loaded into its wv_report view through
 * loadDataWithBaseURL.
 */
package com.melreza.group.activity;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.melreza.group.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class StatementActivityTest extends DevicesTestBase {

    /** The HTML the shown report page loaded so far. */
    private static String shownPage(StatementActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment that is marked visible and already has a view is read; with none, or
            // with nothing loaded yet, the result is an empty string, so waitFor keeps polling
            // instead of failing on null.
            if (f.getUserVisibleHint() && f.getView() != null) {
                ShadowWebView.LoadDataWithBaseURL loaded =
                        shadowOf((WebView) f.getView().findViewById(R.id.wv_report)).getLastLoadDataWithBaseURL();
                return loaded == null ? "" : loaded.data;
            }
        }
        return "";
    }

    @Test
    public void theDayWeekAndMonthReportsLoad() throws Exception {
        MainHostActivity main = mainTab(4);
        main.findViewById(R.id.tv_page5_statement).performClick();
        StatementActivity activity = nextScreen(main);
        waitFor(() -> shownPage(activity).contains("日报") && shownPage(activity).contains("西区电梯机房"));
        activity.findViewById(R.id.rb_week_report).performClick();
        waitFor(() -> shownPage(activity).contains("周报"));
        activity.findViewById(R.id.rb_month_report).performClick();
        waitFor(() -> shownPage(activity).contains("月报"));
    }

    @Test
    public void leavingTheReportsBeforeTheirAnswersArriveDoesNotCrash() throws Exception {
        whileAnswersWait(() -> {
            ActivityController<StatementActivity> screen = Robolectric.buildActivity(StatementActivity.class).setup();
            screen.get().findViewById(R.id.rb_month_report).performClick();
            waitFor(() -> OkHttpUtils.client.getDispatcher().getRunningCallCount() == 3); // day, week and month asked
            screen.get().findViewById(R.id.iv_return_image).performClick();
            screen.pause().stop().destroy();
        });
        handleLateAnswers();
    }
}
