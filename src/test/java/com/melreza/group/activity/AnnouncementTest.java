/*
 * Drives the announcement centre end to end against the backend server, logging in as different
 * phone numbers to act as the creator, a recipient or a member of unit 3. The helpers read the
 * unread and read pages straight from the pager's fragments and their adapters, and build rows
 * with getView so clicks reach the adapter's bindings. Publishing goes through the people chooser,
 * whose selection must show on the publish screen before submitting. The receiver then opens its
 * own centre to confirm what arrived. Results arrive asynchronously, so each check waits on a
 * condition rather than asserting at once.
 */
package com.melreza.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.group.AppTestBase;
import com.melreza.group.R;
import com.melreza.group.entity.AnnouncementRead;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.util.SelectReceive;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

/**
 * The announcement centre of the "me" tab: the unread and read lists, opening, deleting and publishing a notice.
 */
public class AnnouncementTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        BackendServer.stop(); // fresh notices for each test
        BackendServer.start();
        // SelectReceive is a shared singleton, so people or units chosen in one test would
        // otherwise carry into the next publish.
        SelectReceive.getInstance().clearAll();
    }

    /** Logs in as LoginActivity stores it and opens the announcement centre from the "me" tab's row. */
    private AnnouncementNewActivity centreAs(String phone, String password) throws Exception {
        loggedInAs(phone, password);
        MainHostActivity main = mainTab(4);
        main.findViewById(R.id.tv_page5_announcement).performClick();
        return nextScreen(main);
    }

    /**
     * Page indices of the pager's FragmentPagerAdapter: the unread fragment is item 0 and the read
     * fragment item 1.
     */
    private static final int UNREAD = 0, READ = 1;

    /** The list of the unread (0) or read (1) page. */
    private static ListView list(AnnouncementNewActivity centre, int page) {
        ViewPager pager = (ViewPager) centre.findViewById(R.id.nvp_read_announcement);
        // Both fragments use the same list id, lv_unread, so the page index alone picks the list.
        // The fragment's view exists only once the centre is showing.
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_unread);
    }

    private static List<String> titles(AnnouncementNewActivity centre, int page) {
        // Reads the adapter's items, not the laid-out children, so every notice counts, even ones
        // not on screen. Each item must be a NoticesEntity.
        Adapter a = list(centre, page).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            titles.add(((AnnouncementRead.NoticesEntity) a.getItem(i)).title);
        }
        return titles;
    }

    private static View row(AnnouncementNewActivity centre, int page, int position) {
        ListView lv = list(centre, page);
        // A fresh row with no convertView reflects only the adapter's binding for that position,
        // whatever is scrolled into view.
        return lv.getAdapter().getView(position, null, lv);
    }

    @Test
    public void aUsersUnreadListShowsTheNoticesSentToIt() throws Exception {
        AnnouncementNewActivity centre = centreAs("13800000003", "345678");
        // The lists are loaded asynchronously. Order is not fixed, so the titles are checked with
        // contains.
        waitFor(() -> titles(centre, UNREAD).size() == 2);
        assertTrue(titles(centre, UNREAD).contains("春节值班安排"));
        assertTrue(titles(centre, UNREAD).contains("东区设备检修通知"));
    }

    @Test
    public void leavingTheCentreBeforeTheUnreadListArrivesFailsNothing() throws Exception {
        loggedInAs("13800000003", "345678");
        // The centre is created and fully destroyed inside whileAnswersWait, and handleLateAnswers
        // runs afterwards. An empty log for the UnReadFragment tag shows the late answer raised
        // nothing there.
        whileAnswersWait(() -> Robolectric.buildActivity(AnnouncementNewActivity.class).setup().pause().stop().destroy());
        handleLateAnswers();
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("UnReadFragment"));
    }

    @Test
    public void openingANoticeMovesItToTheReadList() throws Exception {
        AnnouncementNewActivity centre = centreAs("13800000002", "234567");
        waitFor(() -> titles(centre, UNREAD).size() == 2);
        // The row is found by title because the list order is not relied upon.
        row(centre, UNREAD, titles(centre, UNREAD).indexOf("春节值班安排")).performClick();

        AnnouncementDetailActivity notice = nextScreen(centre);
        // The detail screen's WebView must not be allowed file access.
        assertFalse(((WebView) notice.findViewById(R.id.wv_announcement)).getSettings().getAllowFileAccess());

        // Opening the notice moves it between lists, so both pages are polled until they show one
        // title each.
        waitFor(() -> titles(centre, READ).equals(Collections.singletonList("春节值班安排")));
        waitFor(() -> titles(centre, UNREAD).equals(Collections.singletonList("东区设备检修通知")));
    }

    @Test
    public void theCreatorDeletesItsNotice() throws Exception {
        AnnouncementNewActivity centre = centreAs("13800000002", "234567");
        waitFor(() -> titles(centre, UNREAD).size() == 2);
        int own = titles(centre, UNREAD).indexOf("东区设备检修通知");
        // With two rows at positions 0 and 1, 1 - own is the other row; for example own 1 gives 0.
        // The delete icon shows only on the notice this user created.
        assertEquals(View.GONE, row(centre, UNREAD, 1 - own).findViewById(R.id.iv_delete).getVisibility());
        View delete = row(centre, UNREAD, own).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        // In this confirm dialog btn_neg carries out the delete, after which the list holds one
        // notice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();

        waitFor(() -> titles(centre, UNREAD).equals(Collections.singletonList("春节值班安排")));
        // Seeing the same single notice as a recipient shows the deletion happened on the server,
        // not only in the creator's list.
        AnnouncementNewActivity receiver = centreAs("13800000003", "345678");
        waitFor(() -> titles(receiver, UNREAD).equals(Collections.singletonList("春节值班安排")));
    }

    /** Opens the publish screen from 13800000001's centre, once it has its notice token. */
    private PublishNoticeActivity publishScreen() throws Exception {
        AnnouncementNewActivity centre = centreAs("13800000001", "123456");
        centre.findViewById(R.id.tv_publish_notice).performClick();
        PublishNoticeActivity publish = nextScreen(centre);
        // Returns only once the screen has set qiniu_token, which it gets asynchronously after
        // opening.
        waitFor(() -> publish.qiniu_token != null);
        return publish;
    }

    /** Sends the notice to unit 3 (西区分公司) and returns how 13800000004 receives it in its unread list. */
    private AnnouncementRead.NoticesEntity publishToTheWest(PublishNoticeActivity publish, String title) throws Exception {
        publish.findViewById(R.id.choose_people).performClick();
        NoticeChoosePeopleActivity choose = nextScreen(publish);
        ListView people = (ListView) choose.findViewById(R.id.lv_choose_linkman);
        waitFor(() -> people.getAdapter().getCount() > 0);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            Object item = people.getAdapter().getItem(i);
            // Only the unit entity with unit_id 3 is clicked. Rows of other types fail the
            // instanceof check and are skipped.
            if (item instanceof UnitInfo.ChildrenUnitsEntity && ((UnitInfo.ChildrenUnitsEntity) item).unit_id == 3) {
                people.getAdapter().getView(i, null, people).performClick();
            }
        }
        choose.findViewById(R.id.iv_return_image).performClick();
        // After returning from the chooser, the publish screen's count label must show exactly one
        // unit and no people.
        assertEquals("添加1个企业,0个人", ((TextView) publish.findViewById(R.id.tv_people_number)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_notice_title)).setText(title);
        ((EditText) publish.findViewById(R.id.et_notice_content)).setText("周五消防演练");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        publish.findViewById(R.id.sbmit_notice).performClick();
        // Waits on isFinishing because a successful submit closes the publish screen.
        waitFor(publish::isFinishing);

        // 13800000004 belongs to unit 3. The entity is returned so callers can check its picture
        // field.
        AnnouncementNewActivity west = centreAs("13800000004", "456789");
        waitFor(() -> titles(west, UNREAD).contains(title));
        return (AnnouncementRead.NoticesEntity) list(west, UNREAD).getAdapter().getItem(titles(west, UNREAD).indexOf(title));
    }

    @Test
    public void aNoticeWithAPictureToOneUnitReachesItsUsersUnread() throws Exception {
        // Writes a 4x4 PNG into the public Pictures directory so there is an image to pick from
        // the album.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "notice.png"));
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PublishNoticeActivity publish = publishScreen();

        GridView pics = (GridView) publish.findViewById(R.id.gv_notice_addpic);
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.iv_publish_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.lLayout_content)).getChildAt(1).performClick(); // 从相册中选择
        // whole_url is set once the picture is uploaded. Fetching it must give HTTP 200, and the
        // receiver's notice must carry that same URL.
        waitFor(() -> publish.whole_url != null);
        String picture = publish.whole_url;
        HttpURLConnection file = (HttpURLConnection) new URL(picture).openConnection();
        assertEquals(200, file.getResponseCode());

        assertEquals(picture, publishToTheWest(publish, "西区演练").picture);
    }

    @Test
    public void aNoticeWithoutAPictureCarriesNone() throws Exception {
        // A notice sent without a picture reaches the receiver with an empty string, not null.
        assertEquals("", publishToTheWest(publishScreen(), "西区停电").picture);
    }

    @Test
    public void aNoticeWithoutTitleIsRefused() throws Exception {
        AnnouncementNewActivity centre = centreAs("13800000001", "123456");
        centre.findViewById(R.id.tv_publish_notice).performClick();
        PublishNoticeActivity publish = nextScreen(centre);
        ((EditText) publish.findViewById(R.id.et_notice_content)).setText("没有标题");

        publish.findViewById(R.id.sbmit_notice).performClick();

        // The refusal is a toast, and the screen must stay open. No token wait is needed because
        // the check fails before any upload.
        waitFor(() -> "请完善信息，再提交！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }
}
