package com.melreza.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melreza.group.AppTestBase;
import com.melreza.group.R;
import com.melreza.group.util.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab's screens: profile, nickname, feedback, help and terms, operation password, group data. */
public class MeTabTest extends AppTestBase {

    /** Logs in at the stand-in and keeps what LoginActivity keeps; returns the user. */
    private static JsonObject login(String phone, String password) throws Exception {
        JsonObject answer = standIn("POST", "/api/v3000/login",
                "{\"phone_number\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        JsonObject user = answer.getAsJsonObject("user");
        ShareUtils.setLoginData(user.get("nickname").getAsString(), answer.get("token").getAsString(), phone,
                user.get("headpic").getAsString());
        return user;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(app(), screen), screen);
    }

    private static String pageOf(Class<? extends Activity> screen, int webId) throws Exception {
        WebView web = (WebView) open(screen).findViewById(webId);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void helpTermsAndGroupDataPagesLoad() throws Exception {
        login("13800000001", "123456");
        assertTrue(pageOf(FunctionIntroductionActivity.class, R.id.web2).contains("功能介绍"));
        assertTrue(pageOf(HttpActivity.class, R.id.deal_web).contains("服务条款"));
        assertTrue(pageOf(GroupDataGatherActivity.class, R.id.data_gather_web).contains("日报"));
    }

    /** Enters one password in the widget and confirms it. */
    private static void enter(OperationPasswordActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_password_sure).performClick();
    }

    private static String changeOperationPassword(String old, String next) throws Exception {
        OperationPasswordActivity screen = open(OperationPasswordActivity.class);
        TextView title = (TextView) screen.findViewById(R.id.tv_password_title);
        String oldTitle = title.getText().toString();
        enter(screen, old);
        waitFor(() -> screen.isFinishing() || !title.getText().toString().equals(oldTitle));
        if (!screen.isFinishing()) {
            enter(screen, next);
            waitFor(screen::isFinishing);
        }
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void operationPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        login("13800000002", "234567");
        assertEquals("原操作密码错误", changeOperationPassword("000000", "654321"));
        assertEquals("操作密码已修改", changeOperationPassword("222222", "654321"));
        assertEquals("原操作密码错误", changeOperationPassword("222222", "111111"));
    }

    @Test
    public void nicknameIsChangedAndStored() throws Exception {
        login("13800000003", "345678");
        GaiNikeNameActivity screen = open(new Intent(app(), GaiNikeNameActivity.class), GaiNikeNameActivity.class);
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("小赵");
        screen.findViewById(R.id.tv_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("小赵", ShareUtils.getLoginDataNikename());
        assertEquals("小赵", login("13800000003", "345678").get("nickname").getAsString());
    }
}
