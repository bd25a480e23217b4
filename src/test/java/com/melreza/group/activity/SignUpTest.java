package com.melreza.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melreza.group.AppTestBase;
import com.melreza.group.R;
import com.melreza.group.util.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The landing page's "try it" and "register an enterprise" ways, against the backend stand-in.
 */
public class SignUpTest extends AppTestBase {

    private Activity slides;

    @Before
    public void setUp() {
        ShareUtils.setLoginDataToken("");
        slides = Robolectric.buildActivity(SlidePageActivity.class).setup().get();
    }

    /** Opens the screen the landing page's button starts. */
    private Activity open(int button) {
        slides.findViewById(button).performClick();
        return next(slides);
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) throws Exception {
        waitFor(() -> true); // lets ButterKnife's click debounce pass
        screen.findViewById(id).performClick();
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
        waitFor(() -> startedBy(register) != null);

        Activity data = next(register);
        type(data, R.id.tv_perfect_data, "北区公司");
        type(data, R.id.tv_address, "北京路1号");
        type(data, R.id.tv_perfect_people, "周明");
        click(data, R.id.btn_perfect);
        waitFor(() -> startedBy(data) != null);

        assertEquals(SlidePageActivity.class.getName(), startedBy(data).getComponent().getClassName());
        // the new admin logs in with the last six digits of the phone
        assertEquals(1, standIn("POST", "/api/v3000/login",
                "{\"phone_number\":\"13900000008\",\"password\":\"000008\"}").get("code").getAsInt());
    }
}
