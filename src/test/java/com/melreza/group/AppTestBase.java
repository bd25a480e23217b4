package com.melreza.group;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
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

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** The activity the given one started last, or null. */
    public static Intent startedBy(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Calls a stand-in endpoint (e.g. the SMS or alarm hooks) and returns its JSON answer. */
    public static JsonObject standIn(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:5000" + path).openConnection();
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
