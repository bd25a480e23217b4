/*
 * Walks the app's start-up paths: launcher routing, login and its refusals, password reset, trial
 * and enterprise sign-up by SMS code, and log-out. It also covers what the message service and
 * main screen do after login. Each test starts logged out, with an empty token and the slides
 * screen built. The helpers tap a button and take the next started screen, or log in and bring up
 * IMDingService together with the main screen. When a test started the service, teardown closes
 * the message server session and destroys the service, so the next test begins without a live
 * connection.
 */
package com.melreza.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.group.AppTestBase;
import com.melreza.group.R;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.MsgList;
import com.melreza.group.net.event.ConfirmEvent;
import com.melreza.group.net.event.LoginEvent;
import com.melreza.group.net.manager.IMDeviceInfoManager;
import com.melreza.group.net.manager.IMLoginManager;
import com.melreza.group.net.manager.IMReconnectManager;
import com.melreza.group.net.service.IMDingService;
import com.melreza.group.util.ShareUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The way from the launcher to the main screen and back, against the stand-ins.
 */
public class StartTest extends AppTestBase {

    /**
     * The landing screen the tests start from. The log-out test that logs in twice replaces it
     * with the slides screen the exit starts.
     */
    private Activity slides;

    /**
     * Set only by mainWithMessageServer; tearDown checks it to decide whether there is a session
     * and a service to shut down.
     */
    private ServiceController<IMDingService> service;

    @Before
    public void setUp() throws Exception {
        // Closing the database and clearing the login flag and token make each test start like a
        // first launch, whatever the previous test stored.
        DBInterface.instance().close();
        ShareUtils.setLogin("login_out");
        ShareUtils.setLoginDataToken("");
        slides = Robolectric.buildActivity(SlidePageActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            // The order is reconnect manager, then session, then service.
            // DevicesTestBase.closeSession waits for the socket thread and its event loop to end
            // before the service is destroyed.
            IMReconnectManager.instance().stopWork();
            DevicesTestBase.closeSession();
            service.destroy();
        }
    }

    /** Opens the screen the landing page's button starts. */
    private Activity open(int button) throws Exception {
        // The landing page starts the screen by intent, and nextScreen builds the activity that
        // intent names.
        slides.findViewById(button).performClick();
        return nextScreen(slides);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) throws Exception {
        waitFor(() -> true); // lets ButterKnife's click debounce pass
        screen.findViewById(id).performClick();
    }

    @Test
    public void firstStartLandsOnTheSlides() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // With no login stored, the intent StartActivity starts names the slides screen.
        assertEquals(SlidePageActivity.class.getName(), startedBy(start).getComponent().getClassName());
    }

    @Test
    public void seededUserLogsInAndReachesTheMainScreen() throws Exception {
        Activity login = logIn(slides, "13800000002", "234567");
        waitFor(() -> startedBy(login) != null);

        // A successful login records two starts, the main screen and IMDingService, and both are
        // checked from the recorded intents.
        assertEquals(MainHostActivity.class.getName(), startedBy(login).getComponent().getClassName());
        assertEquals("login_in", ShareUtils.getLogin());
        assertEquals(IMDingService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        // Three attempts run on one login screen: empty user, empty password, then a wrong
        // password. Each is refused with a toast, and none starts a screen.
        Activity login = logIn(slides, "", "234567");
        waitFor(() -> "用户名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "");
        click(login, R.id.btn_login);
        waitFor(() -> "密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "111111");
        click(login, R.id.btn_login);
        // The wrong password's answer is detected by the toast moving away from the previous text,
        // whatever the new text says.
        waitFor(() -> !"密码不能为空".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(startedBy(login));
        assertEquals("login_out", ShareUtils.getLogin());
    }

    @Test
    public void loginAnswerThatIsNotJsonOrEmptyShowsTheFailure() throws Exception {
        // Two bad bodies are tried: an HTML error page and an empty one. Neither can be read as
        // JSON, and both must end in the same failure toast.
        for (String page : new String[]{"<html>Bad Gateway</html>", ""}) {
            // The real request still reaches the server. Its body is closed and replaced, so only
            // the answer's content is wrong.
            Interceptor errorPage = chain -> {
                Response real = chain.proceed(chain.request());
                real.body().close();
                return real.newBuilder().body(ResponseBody.create(MediaType.parse("text/html"), page)).build();
            };
            // The interceptor applies to every request of this shared client until the finally
            // block removes it, so later rounds and tests get normal answers.
            OkHttpUtils.client.interceptors().add(errorPage);
            try {
                int toasts = ShadowToast.shownToastCount();
                Activity login = logIn(slides, "13800000002", "234567");
                waitFor(() -> ShadowToast.shownToastCount() > toasts);

                assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
                // After the failure the latest dialog is no longer showing and the login button is
                // enabled again, so the user can retry.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertTrue(login.findViewById(R.id.btn_login).isEnabled());
            } finally {
                OkHttpUtils.client.interceptors().remove(errorPage);
            }
        }
    }

    @Test
    public void storedLoginWithANetworkGoesStraightToTheMainScreen() throws Exception {
        ShareUtils.setLogin("login_in");
        ShareUtils.setRc_tock("13800000002");
        // With a stored login and a sticky connectivity broadcast, StartActivity routes to the
        // main screen. That start happens only after the main looper runs for 3 s of clock time.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(MainHostActivity.class.getName(), startedBy(start).getComponent().getClassName());
    }

    @Test
    public void storedLoginStartedWithoutANetworkIsKept() throws Exception {
        ShareUtils.setLogin("login_in");
        // With no active network the stored login cannot be used now. The screen falls back to the
        // slides but leaves the login flag as it was.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals(SlidePageActivity.class.getName(), startedBy(start).getComponent().getClassName());
        assertEquals("login_in", ShareUtils.getLogin());
    }

    @Test
    public void passwordResetWithTheSmsCode() throws Exception {
        Activity login = open(R.id.btn_slide_login);
        login.findViewById(R.id.tv_getpwd).performClick();
        Activity find = nextScreen(login);
        type(find, R.id.et_import_phone, "13800000003");
        click(find, R.id.bt_again_code);
        // A toast after the request shows the code was issued; smsCode then reads that code from
        // the backend, so no real message is needed.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        type(find, R.id.et_import_code, smsCode("13800000003"));
        click(find, R.id.btn_find_psw);
        waitFor(() -> startedBy(find) != null);
        Activity newPassword = nextScreen(find);
        type(newPassword, R.id.et_agin_one_import_code, "654321");
        type(newPassword, R.id.et_agin_two_import_code, "654321");
        click(newPassword, R.id.btn_change_psw);
        waitFor(() -> startedBy(newPassword) != null);

        assertEquals(LoginActivity.class.getName(), startedBy(newPassword).getComponent().getClassName());
        // A fresh login with the new password returns code 1, which confirms the reset reached the
        // backend.
        assertEquals(1, standIn("POST", "/api/v3000/login",
                "{\"phone_number\":\"13800000003\",\"password\":\"654321\"}").get("code").getAsInt());
    }

    @Test
    public void tryWithTheSmsCodeOpensTheMainScreen() throws Exception {
        Activity tryIt = open(R.id.btn_slide_experience);
        type(tryIt, R.id.et_experience_phone, "13900000009");
        click(tryIt, R.id.count_down);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        type(tryIt, R.id.bt_experience_code, smsCode("13900000009"));
        click(tryIt, R.id.btn_experience);

        waitFor(() -> startedBy(tryIt) != null);
        assertEquals(MainHostActivity.class.getName(), startedBy(tryIt).getComponent().getClassName());
        // The trial ends on the main screen with the entered phone and a non-empty token stored.
        assertEquals("13900000009", ShareUtils.getPhoneNum());
        assertTrue(!ShareUtils.getLoginDataToken().isEmpty());
    }

    @Test
    public void enterpriseSignUpCreatesTheUnitAndItsAdmin() throws Exception {
        Activity register = open(R.id.btn_slide_register);
        type(register, R.id.tv_enterprise_phone, "13900000008");
        click(register, R.id.count_down_enterprise);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.tv_enterprise_code, smsCode("13900000008"));
        click(register, R.id.btn_experience);
        // Once the code is accepted, the next screen asks for the unit's name, address and contact
        // person.
        waitFor(() -> startedBy(register) != null);

        Activity data = nextScreen(register);
        type(data, R.id.tv_perfect_data, "北区公司");
        type(data, R.id.tv_address, "北京路1号");
        type(data, R.id.tv_perfect_people, "周明");
        click(data, R.id.btn_perfect);
        waitFor(() -> startedBy(data) != null);

        // Sign-up ends back on the slides without logging in.
        assertEquals(SlidePageActivity.class.getName(), startedBy(data).getComponent().getClassName());
        // the new admin logs in with the last six digits of the phone
        assertEquals(1, standIn("POST", "/api/v3000/login",
                "{\"phone_number\":\"13900000008\",\"password\":\"000008\"}").get("code").getAsInt());
    }

    @Test
    public void logOutReturnsToTheSlidesWithTheStateCleared() throws Exception {
        Activity login = logIn(slides, "13800000001", "123456");
        waitFor(() -> startedBy(login) != null);
        Activity main = nextScreen(login);
        main.findViewById(R.id.rb_main_tab4).performClick();
        // Idling lets the fourth tab's content attach so that the exit button can be found.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_page5_exit).performClick();

        // Exit starts the slides, clears the login flag and the token, and finishes the main
        // screen.
        assertEquals(SlidePageActivity.class.getName(), startedBy(main).getComponent().getClassName());
        assertEquals("login_out", ShareUtils.getLogin());
        assertEquals("", ShareUtils.getLoginDataToken());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anotherUserLoggingInAfterLogOutSeesOwnTabsAndNoEarlierPicture() throws Exception {
        // A first user gets an alarm, opens the unit tab and uploads an 8-pixel head picture.
        // After log-out, a second user must see none of it.
        MeTabTest.putPicture(8);
        ShareUtils.setHeadPicInfo("");
        ActivityController<MainHostActivity> first = mainWithMessageServer();
        MainHostActivity main = first.get();
        standIn("POST", "/stub/alarm", "{\"u_id\":\"1001\",\"event_content\":\"火警\"}");
        waitFor(() -> messages(main).getCount() == 1);
        main.findViewById(R.id.rb_main_tab3).performClick();
        waitFor(() -> main.findViewById(R.id.tv_enterprise) != null
                && "美瑞泽集团".equals(((TextView) main.findViewById(R.id.tv_enterprise)).getText().toString()));
        main.findViewById(R.id.rb_main_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_page5_data).performClick();
        Activity profile = nextScreen(main);
        waitFor(() -> !ShareUtils.getHeadPicInfo().isEmpty());
        profile.findViewById(R.id.relativeLayout_image).performClick();
        MeTabTest.pickFromAlbum();
        waitFor(() -> MeTabTest.showsPicture((ImageView) profile.findViewById(R.id.iv_head)));
        main.findViewById(R.id.btn_page5_exit).performClick();
        // Closing the first main screen's controller ends that screen before the second login, so
        // only the second main screen is live.
        first.close();

        // The slides screen started by the exit becomes the starting point of the second login.
        slides = nextScreen(main);
        Activity again = logIn(slides, "13800000003", "345678");
        waitFor(() -> startedBy(again) != null);
        Activity next = nextScreen(again);
        // The second user's message list is empty and shows the no-message icon, so the first
        // user's alarm was not carried over.
        assertEquals(0, messages(next).getCount());
        assertEquals(View.VISIBLE, next.findViewById(R.id.iv_nomessage_icons).getVisibility());
        next.findViewById(R.id.rb_main_tab3).performClick();
        waitFor(() -> next.findViewById(R.id.tv_enterprise) != null
                && "东区分公司".equals(((TextView) next.findViewById(R.id.tv_enterprise)).getText().toString()));
        next.findViewById(R.id.rb_main_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next.findViewById(R.id.tv_page5_data).performClick();
        // The second user's profile must not show the 8-pixel picture the first user uploaded.
        assertFalse(MeTabTest.showsPicture((ImageView) nextScreen(next).findViewById(R.id.iv_head)));
    }

    @Test
    public void theServiceStopsWhenStartedLoggedOutOrToldOfTheLogOut() throws Exception {
        // as its alarm starts it again after a log-out
        ServiceController<IMDingService> stale = Robolectric.buildService(IMDingService.class).create().startCommand(0, 1);
        // Started while logged out, the service stops itself at once.
        assertTrue(shadowOf(stale.get()).isStoppedBySelf());
        stale.destroy();

        mainWithMessageServer();
        EventBus.getDefault().post(LoginEvent.LOGIN_OUT);
        // A log-out event posted on the default EventBus stops the running service as well.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Logs in, starts IMDingService as the system does and returns the main screen once the devices arrived. */
    private ActivityController<MainHostActivity> mainWithMessageServer() throws Exception {
        Activity login = logIn(slides, "13800000001", "123456");
        waitFor(() -> startedBy(login) != null);
        // A sticky broadcast is delivered to any receiver that registers later, so the
        // connectivity state is already there when the service starts.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The service is built from the intent the login recorded, as the system would start it.
        // Keeping it in the field lets tearDown shut it down.
        service = Robolectric.buildService(IMDingService.class, shadowOf(app()).getNextStartedService())
                .create().startCommand(0, 1);
        ActivityController<MainHostActivity> main =
                Robolectric.buildActivity(MainHostActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // Waits for both the session's confirmation and device 1001's info, so alarms that tests
        // post for 1001 find the device known.
        waitFor(() -> IMLoginManager.instance().getConfirmEvent() == ConfirmEvent.SUCCESS
                && IMDeviceInfoManager.instance().getMdById("1001") != null);
        return main;
    }

    private static ListView messages(Activity main) {
        return (ListView) main.findViewById(R.id.mListView);
    }

    private static MsgList lastRow(Activity main) {
        ListView list = messages(main);
        // Returns null for an empty list, so the waits can poll it before the first row arrives.
        return list.getCount() == 0 ? null : (MsgList) list.getAdapter().getItem(list.getCount() - 1);
    }

    @Test
    public void theDevicesTabShowsTheStateCountsAfterLoggingIn() throws Exception {
        stopStandIns(); // the test data's counts, whatever alarms the tests before sent
        startStandIns();
        Activity main = mainWithMessageServer().get();
        main.findViewById(R.id.rb_main_tab1).performClick();
        TextView counts = (TextView) main.findViewById(R.id.tv_state_count);
        waitFor(() -> counts.getText().length() > 0);

        // The exact text shows the three state counts of the seeded devices, separated by three
        // spaces each.
        assertEquals("正常 3   报警 0   断线 1", counts.getText().toString());
    }

    @Test
    public void pushedAlarmAppearsInTheMessageListWithItsRedPoint() throws Exception {
        Activity main = mainWithMessageServer().get();
        // The alarm for device 1001 is posted through standIn. The waits below depend on it
        // reaching the app over the session.
        standIn("POST", "/stub/alarm", "{\"u_id\":\"1001\",\"event_content\":\"火警\"}");

        TextView badge = (TextView) main.findViewById(R.id.main_tab_unread_tv);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals("火警", ((MsgList) messages(main).getAdapter().getItem(0)).getS_content());
    }

    @Test
    public void anAlarmCountsOnceWithTheMessageTabOpened() throws Exception {
        Activity main = mainWithMessageServer().get();
        main.findViewById(R.id.rb_main_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        standIn("POST", "/stub/alarm", "{\"u_id\":\"1001\",\"event_content\":\"火警\"}");
        waitFor(() -> lastRow(main) != null);

        // The message tab is open before the alarm arrives, and the badge still reads 1, so an
        // opened tab does not count the one alarm twice.
        assertEquals("1", ((TextView) main.findViewById(R.id.main_tab_unread_tv)).getText().toString());
    }

    @Test
    public void twoAlarmsOfOneDeviceShowInOneRowWithTheLatest() throws Exception {
        Activity main = mainWithMessageServer().get();
        standIn("POST", "/stub/alarm", "{\"u_id\":\"1001\",\"event_content\":\"烟雾告警\"}");
        standIn("POST", "/stub/alarm", "{\"u_id\":\"1001\",\"event_content\":\"温度告警\"}");
        waitFor(() -> lastRow(main) != null && "温度告警".equals(lastRow(main).getS_content()));

        // Two alarms of device 1001 in a row fold into a single row, whose content is the later
        // alarm.
        assertEquals(1, messages(main).getCount());
    }

    @Test
    public void aStateChangeRowCarriesTheDeviceName() throws Exception {
        Activity main = mainWithMessageServer().get();
        standIn("POST", "/stub/state", "{\"u_id\":\"1004\",\"inner_communication\":0}");
        waitFor(() -> lastRow(main) != null);

        assertEquals("通讯中断", lastRow(main).getS_content());
        // A state push for device 1004 with inner_communication 0 becomes a row that carries the
        // device's name from the device info.
        assertEquals("西区电梯机房", lastRow(main).getS_name());
    }
}
