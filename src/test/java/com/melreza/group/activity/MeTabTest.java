/*
 * Exercises the screens reached from the main screen's fourth tab: profile, nickname, head
 * picture, feedback, operation password and the web pages. Most tests log in as a seeded user
 * first. fromMeTab opens the tab once per test and taps a row, and nextScreen hands back the
 * screen that row started. putPicture and pickFromAlbum place a picture where the picker takes it
 * and choose the album item of the action sheet. Results are read on screen, from ShareUtils, from
 * a fresh loggedInAs answer holding the stored profile, and from standIn queries of what the
 * backend received.
 */
package com.melreza.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melreza.group.AppTestBase;
import com.melreza.group.DemoContext;
import com.melreza.group.R;
import com.melreza.group.entity.HeadPicInfo;
import com.melreza.group.util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab's screens: profile, nickname, feedback, help and terms, operation password, group data. */
public class MeTabTest extends AppTestBase {

    /**
     * JUnit builds a new test instance for each method, so this starts as null in every test and
     * is shared only by the fromMeTab calls of one test.
     */
    private MainHostActivity main;

    /** Taps the row of the main screen's "me" tab (opened once per test, after login) and opens the screen it starts. */
    private <T extends Activity> T fromMeTab(int row) throws Exception {
        // Only the first call switches tabs and waits for the row's view to exist. Later calls
        // reuse the same main screen, so the three pages of one test all open from it.
        if (main == null) {
            main = mainTab(4);
            waitFor(() -> main.findViewById(row) != null);
        }
        main.findViewById(row).performClick();
        return nextScreen(main);
    }

    /**
     * Returns the HTML the screen passed to loadDataWithBaseURL. That data is set some time after
     * the screen opens, so the wait keeps the read from returning null.
     */
    private String pageOf(int row, int webId) throws Exception {
        WebView web = (WebView) fromMeTab(row).findViewById(webId);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void helpTermsAndGroupDataPagesLoad() throws Exception {
        loggedInAs("13800000001", "123456");
        assertTrue(pageOf(R.id.tv_page5_introduction, R.id.web2).contains("功能介绍"));
        assertTrue(pageOf(R.id.tv_page5_http, R.id.deal_web).contains("服务条款"));
        assertTrue(pageOf(R.id.tv_page5_gather, R.id.data_gather_web).contains("日报"));
    }

    /** Enters one password in the widget and confirms it. */
    private static void enter(OperationPasswordActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_password_sure).performClick();
    }

    private String changeOperationPassword(String old, String next) throws Exception {
        // The screen first asks for the old password. After a right entry it changes its title to
        // ask for the new one; after a wrong entry it finishes. Waiting on either outcome covers
        // both branches, and the new password is typed only when the title changed.
        OperationPasswordActivity screen = fromMeTab(R.id.tv_page5_password);
        TextView title = (TextView) screen.findViewById(R.id.tv_password_title);
        String oldTitle = title.getText().toString();
        enter(screen, old);
        waitFor(() -> screen.isFinishing() || !title.getText().toString().equals(oldTitle));
        if (!screen.isFinishing()) {
            enter(screen, next);
            waitFor(screen::isFinishing);
        }
        // Both branches end with a toast, whose text the caller compares.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void operationPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        loggedInAs("13800000002", "234567");
        // The three changes run in order on one account. A wrong old password is refused, then
        // 222222 succeeds, and 222222 is refused the next time because 654321 has replaced it.
        assertEquals("原操作密码错误", changeOperationPassword("000000", "654321"));
        assertEquals("操作密码已修改", changeOperationPassword("222222", "654321"));
        assertEquals("原操作密码错误", changeOperationPassword("222222", "111111"));
    }

    @Test
    public void nicknameIsChangedAndStored() throws Exception {
        loggedInAs("13800000003", "345678");
        More_data_activity profile = fromMeTab(R.id.tv_page5_data);
        profile.findViewById(R.id.ll_change_nickname).performClick();
        Activity screen = nextScreen(profile);
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("小赵");
        screen.findViewById(R.id.tv_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("小赵", ShareUtils.getLoginDataNikename());
        // Logging in again returns the server's profile, so this check shows the name reached the
        // backend and not only local storage.
        assertEquals("小赵", loggedInAs("13800000003", "345678").get("nickname").getAsString());
    }

    /** Puts a size x size picture in the public Pictures folder, where the photo-picker stand-in takes the newest. */
    static void putPicture(int size) throws Exception {
        // Every call writes to the same file name, so a later call replaces the earlier picture.
        // The size given here is the width that showsPicture and the upload checks read back.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "picked.png"));
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Taps the "from the album" item of the action sheet on screen. */
    static void pickFromAlbum() {
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
    }

    @Test
    public void newHeadPictureIsUploadedAndShown() throws Exception {
        loggedInAs("13800000004", "456789");
        // The empty head-picture info lets the wait below detect the screen fetching it anew. The
        // fetched info holds the URL the upload must end up at.
        ShareUtils.setHeadPicInfo("");
        putPicture(8);
        More_data_activity screen = fromMeTab(R.id.tv_page5_data);
        ImageView head = (ImageView) screen.findViewById(R.id.iv_head);
        // Only the placeholder shows before anything is picked, so the 8-pixel check is false at
        // first.
        assertFalse(showsPicture(head));
        waitFor(() -> !ShareUtils.getHeadPicInfo().isEmpty());
        String url = new Gson().fromJson(ShareUtils.getHeadPicInfo(), HeadPicInfo.class).getWhole_url();
        screen.findViewById(R.id.relativeLayout_image).performClick();
        pickFromAlbum();
        waitFor(() -> showsPicture(head));
        // The same URL must be in both the cached user info and the profile the server returns on
        // a fresh login.
        assertEquals(url, DemoContext.getInstance().getUserInfoById("13800000004").getPortraitUri().toString());
        assertEquals(url, loggedInAs("13800000004", "456789").get("headpic").getAsString());
    }

    @Test
    public void twoHeadPicturesInARowBothReachTheBackend() throws Exception {
        loggedInAs("13800000002", "234567");
        ShareUtils.setHeadPicInfo("");
        More_data_activity screen = fromMeTab(R.id.tv_page5_data);
        waitFor(() -> !ShareUtils.getHeadPicInfo().isEmpty());
        String url = new Gson().fromJson(ShareUtils.getHeadPicInfo(), HeadPicInfo.class).getWhole_url();
        // The two sizes tell the uploads apart: after each one, the file at the fixed URL must
        // have the width just picked, so the second upload has to replace the first.
        for (int size : new int[]{8, 16}) {
            // The count taken before the upload lets the wait catch this round's toast and not the
            // previous round's.
            int toasts = ShadowToast.shownToastCount();
            putPicture(size);
            screen.findViewById(R.id.relativeLayout_image).performClick();
            pickFromAlbum();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("完成上传", ShadowToast.getTextOfLatestToast());
            assertEquals(size, BitmapFactory.decodeStream(new URL(url).openStream()).getWidth());
        }
    }

    @Test
    public void pictureWithoutTheUploadTokenIsRefused() throws Exception {
        ShareUtils.setLoginDataToken("expired");
        ShareUtils.setHeadPicInfo("");
        putPicture(8);
        // The profile screen is built directly and not through the main tab, since this test sets
        // up no login.
        More_data_activity screen = Robolectric.buildActivity(More_data_activity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null); // the token request's code 3 asks to log in again
        screen.findViewById(R.id.relativeLayout_image).performClick();
        pickFromAlbum();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The refused upload must leave the placeholder in place, so the picked 8-pixel picture is
        // never shown.
        assertFalse(showsPicture((ImageView) screen.findViewById(R.id.iv_head)));
    }

    /** The 8x8 picture of putPicture, not the placeholder. */
    static boolean showsPicture(ImageView view) {
        // Only a bitmap 8 pixels wide counts, so a picture of any other width, or any drawable
        // that is not a bitmap, reads as not shown.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 8;
    }

    private static void submitFeedback(UserFeedBackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_feedback)).setText(text);
        screen.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void feedbackCarriesItsPictureOnceAndEmptyIsRefused() throws Exception {
        loggedInAs("13800000001", "123456");
        putPicture(8);
        UserFeedBackActivity screen = fromMeTab(R.id.tv_page5_feedback);
        submitFeedback(screen, "");
        waitFor(() -> "建议不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The empty text is refused before anything is sent: the backend's feedback count stays at
        // 0.
        assertEquals(0, standIn("GET", "/stub/feedback", null).get("count").getAsInt());

        GridView grid = (GridView) screen.findViewById(R.id.gv_addpic);
        // Tapping the first cell of the picture grid opens the action sheet. The log line waited
        // for below marks the picture's upload as finished before the text is sent.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_publish_img).performClick();
        pickFromAlbum();
        waitFor(() -> ShadowLog.getLogsForTag("UserFeedBackActivity").stream().anyMatch(l -> l.msg.contains("图片上传成功")));
        submitFeedback(screen, "希望增加夜间模式");
        waitFor(() -> "感谢您的反馈,感谢您提出的宝贵建议！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = standIn("GET", "/stub/feedback", null);
        assertEquals(1, sent.get("count").getAsInt());
        assertEquals("希望增加夜间模式", sent.get("text_content").getAsString());
        // The stored feedback names the uploaded picture's URL, which is checked by decoding the
        // file there to the 8-pixel width.
        assertEquals(8, BitmapFactory.decodeStream(new URL(sent.get("whole_url").getAsString()).openStream()).getWidth());

        submitFeedback(screen, "再来一条");
        waitFor(() -> standIn("GET", "/stub/feedback", null).get("count").getAsInt() == 2);
        // The second feedback from the same screen arrives without whole_url, so the picture goes
        // with one submission only.
        assertFalse(standIn("GET", "/stub/feedback", null).has("whole_url"));

        // the answer arrives after the screen was left (its views unbound)
        ActivityController<UserFeedBackActivity> left = Robolectric.buildActivity(UserFeedBackActivity.class).setup();
        int toasts = ShadowToast.shownToastCount();
        submitFeedback(left.get(), "离开后才回复");
        // The screen is torn down before the reply can arrive. The toast count rising and the
        // backend count reaching 3 show that the reply was handled and the feedback stored despite
        // the unbound views.
        left.pause().stop().destroy();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(3, standIn("GET", "/stub/feedback", null).get("count").getAsInt());
    }
}
