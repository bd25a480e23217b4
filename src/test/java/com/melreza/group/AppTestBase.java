package com.melreza.group;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melreza.group.activity.MainHostActivity;
import com.melreza.group.fragment.FragmentFactory;
import com.melreza.group.util.ShareUtils;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;

/**
 * Base of the tests that run the app's jobs: starts the backend and message server stand-ins
 * (fresh state from stubs/data.json for each test class) and waits for the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startStandIns() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopStandIns() {
        BackendServer.stop();
    }

    @Before
    public void resetClicksTabsAndStatics() throws Exception {
        // ButterKnife ignores taps until the runnable a tap posted has run; an earlier test may have left it queued
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // FragmentFactory keeps the tabs' fragments in a static map: a new main screen gets new ones
        FragmentFactory.clear();
        // EventBus and DemoContext are static and outlive a test's screens and its app: each test gets new ones
        for (Class<?> c : new Class<?>[]{DemoContext.class, EventBus.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** A test ends with its HTTP answers handled: a late one would reach the next test's screens and stored prefs. */
    @After
    public void handleLateAnswers() throws Exception {
        Dispatcher calls = OkHttpUtils.client.getDispatcher();
        waitFor(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Logs this user in at the stand-in and stores what LoginActivity stores; returns the user. */
    public static JsonObject loggedInAs(String phone, String password) throws Exception {
        JsonObject answer = standIn("POST", "/api/v3000/login",
                "{\"phone_number\":\"" + phone + "\",\"password\":\"" + password + "\",\"app_type\":1}");
        JsonObject user = answer.getAsJsonObject("user");
        String nickname = user.get("nickname").getAsString();
        String headpic = user.get("headpic").getAsString();
        UserInfo info = new UserInfo(phone, nickname, Uri.parse(headpic));
        DemoContext.getInstance().insertOrReplaceUserInfo(info, "0");
        RongIM.getInstance().refreshUserInfoCache(info);
        ShareUtils.setRc_tock(user.get("rc_token").getAsString());
        ShareUtils.setLoginData(nickname, answer.get("token").getAsString(), phone, headpic);
        ShareUtils.setLoginCreate("LOGIN");
        ShareUtils.setNichen(nickname);
        ShareUtils.setUseradmin(user.get("user_admin").getAsString());
        ShareUtils.setLogin("login_in");
        return user;
    }

    /** Types a user into the login screen that the landing page's button opens, and presses "log in". */
    public static Activity logIn(Activity slides, String phone, String password) throws Exception {
        slides.findViewById(R.id.btn_slide_login).performClick();
        Activity login = nextScreen(slides);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        waitFor(() -> true); // lets ButterKnife's click debounce pass
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** A new main screen (as after login) showing the given tab, with new tab fragments. */
    public static MainHostActivity mainTab(int tab) throws Exception {
        FragmentFactory.clear();
        MainHostActivity main = Robolectric.buildActivity(MainHostActivity.class).setup().get();
        main.findViewById(new int[]{R.id.rb_main_tab0, R.id.rb_main_tab1, R.id.rb_main_tab2, R.id.rb_main_tab3,
                R.id.rb_main_tab4}[tab]).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 30 s");
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the app's HTTP requests wait at OkHttp, as on a slow network; then lets them go on. */
    public static void whileAnswersWait(Steps steps) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Interceptor wait = chain -> {
            try {
                done.await();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            return chain.proceed(chain.request());
        };
        OkHttpUtils.client.interceptors().add(wait);
        try {
            steps.run();
        } finally {
            OkHttpUtils.client.interceptors().remove(wait);
            done.countDown();
        }
    }

    /** The activity the given one started last, or null. */
    public static Intent startedBy(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Builds the screen the app started last from the Intent it sent, taking the Intent off the started list. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextScreen(Activity from) throws Exception {
        return (T) screenFor(shadowOf(from).getNextStartedActivity());
    }

    /** Builds and starts the screen the manifest declares for the Intent, as the system would. */
    public static Activity screenFor(Intent intent) throws Exception {
        String screen = app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
    }

    /** Calls a stand-in endpoint (e.g. the SMS or alarm hooks) and returns its JSON answer. */
    public static JsonObject standIn(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:5000" + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    /** The SMS code the stand-in last sent to this phone. */
    public static String smsCode(String phone) throws Exception {
        return standIn("GET", "/stub/sms?phone_number=" + phone, null).get("validate_number").getAsString();
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
