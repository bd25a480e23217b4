package com.melreza.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.group.activity.ChooseLinkmanActivity;
import com.melreza.group.activity.ContactDetailActivity;
import com.melreza.group.activity.DiscussionGroupsActivity;
import com.melreza.group.activity.DiscussionInfoActivity;
import com.melreza.group.activity.GaiNikeNameActivity;
import com.melreza.group.activity.MainHostActivity;
import com.melreza.group.activity.PrivateChatSettingActivity;
import com.melreza.group.activity.SlidePageActivity;
import com.melreza.group.activity.StartActivity;
import com.melreza.group.entity.DiscussionInfoBean;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.rong.database.ContactChatNember;
import com.melreza.group.util.ShareUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * IM jobs: discussions (start, members, pin and mute, rename, quit, after a restart, for another unit), private
 * chats and each user's conversations, on the IM stand-in.
 */
public class ImTest extends AppTestBase {

    /** What LoginActivity stores and does on a login of this user, with its connection to the IM stand-in. */
    private void loginConnected(String phone, String password) throws Exception {
        // Stores the login first, then connects with the rc_token the login answer returned for
        // that user.
        connected(loggedInAs(phone, password).get("rc_token").getAsString());
    }

    /** Connects to the IM stand-in as LoginActivity does. */
    private static void connected(String token) throws Exception {
        // A one-element array, because the anonymous callback can't assign a local. waitFor runs
        // the main looper until onSuccess sets it. onError and onTokenIncorrect leave it false, so
        // a failed connect ends in waitFor's failure after 1500 rounds of 20 ms.
        final boolean[] connected = {false};
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            public void onSuccess(String s) {
                // The app's other listeners are set before the flag, so they are in place once
                // waitFor returns.
                RongCloudEvent.getInstance().setOtherListener();
                connected[0] = true;
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            public void onTokenIncorrect() {
            }
        });
        waitFor(() -> connected[0]);
    }

    /** The next activity started (and not yet taken) since the test began. */
    private static Intent next(Activity activity) {
        // Unlike peek, this takes the Intent off the started list, so a later nextScreen on the
        // same activity sees the Intent after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int rowOf(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Discussion beans match by their name and any other item by equals. String items
            // therefore match their text, and items of other types never match.
            if (text.equals(item instanceof DiscussionInfoBean ? ((DiscussionInfoBean) item).getDiscussionName() : item)) {
                return i;
            }
        }
        // -1 covers both no matching row and a list that has no adapter yet.
        return -1;
    }

    /** Picks these contacts in the chooser the intent opens and confirms; returns what it started. */
    private static ChooseLinkmanActivity pick(Intent intent, String... names) throws Exception {
        ChooseLinkmanActivity choose = (ChooseLinkmanActivity) screenFor(intent);
        ListView list = choose.findViewById(R.id.choose_linkman);
        // Rows appear after an asynchronous load, so this waits for the first name; names must
        // hold at least one entry.
        waitFor(() -> rowOf(list, names[0]) >= 0);
        for (String name : names) {
            int row = rowOf(list, name);
            // A fresh row view from the adapter is passed, with the row index used as both
            // position and id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        choose.findViewById(R.id.add_sure).performClick();
        return choose;
    }

    /** The main screen after login on tab 2 (messages), its conversations page shown. */
    private static MainHostActivity messagesTab() throws Exception {
        MainHostActivity main = mainTab(2);
        // The conversations list exists only once the tab's fragment has made its view.
        waitFor(() -> conversations(main) != null);
        return main;
    }

    private static ListView conversations(Activity main) {
        return main.findViewById(R.id.lv_conversation);
    }

    /** Taps the messages tab's iv_changer, then this row of its popup. */
    private static void popup(MainHostActivity main, int row) {
        main.findViewById(R.id.iv_changer).performClick();
        // The popup is the latest PopupWindow the app has shown, and row is a view id inside it,
        // not a position.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    /** From the messages tab's popup: start a discussion with these contacts; its info screen opens. */
    private DiscussionInfoActivity startDiscussion(MainHostActivity main, String... names) throws Exception {
        popup(main, R.id.tv_start_discussion);
        // next(main) takes the chooser's Intent off main's started list.
        ChooseLinkmanActivity choose = pick(next(main), names);
        // The chooser starts the info screen some time after the confirm, so this polls until an
        // Intent is queued.
        waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        return nextScreen(choose);
    }

    private static GridView members(DiscussionInfoActivity info) {
        return info.findViewById(R.id.gv_addpic);
    }

    /** Taps this conversation of the messages tab; its info screen opens. */
    private static <T extends Activity> T openConversation(MainHostActivity main, String title) throws Exception {
        ListView list = conversations(main);
        waitFor(() -> rowOf(list, title) >= 0);
        int row = rowOf(list, title);
        // T is cast unchecked, so a wrong type only fails at the caller's assignment, with a
        // ClassCastException.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return nextScreen(main);
    }

    /** The names the first cells of the member grid show. */
    private static List<String> names(DiscussionInfoActivity info, int members) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < members; i++) {
            // Each cell is built fresh from the adapter rather than taken from the grid's visible
            // children.
            View cell = members(info).getAdapter().getView(i, null, members(info));
            names.add(((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void startedDiscussionIsListedInTheGroupsAndTheConversations() throws Exception {
        loginConnected("13800000001", "123456");
        MainHostActivity main = messagesTab();

        DiscussionInfoActivity info = startDiscussion(main, "李娜", "赵敏");
        // 5 cells: three members (the user and the two picked), the add cell and the creator's
        // delete toggle.
        waitFor(() -> members(info).getCount() == 5);

        ListView list = conversations(main);
        // The new title joins the members' names with 、, with 张伟 first.
        waitFor(() -> rowOf(list, "张伟、李娜、赵敏") >= 0);
        popup(main, R.id.tv_discussion_groups);
        DiscussionGroupsActivity groups = nextScreen(main);
        ListView groupList = groups.findViewById(R.id.lv_discussion);
        waitFor(() -> rowOf(groupList, "张伟、李娜、赵敏") >= 0);
        View row = groupList.getAdapter().getView(rowOf(groupList, "张伟、李娜、赵敏"), null, groupList);
        // The groups row shows the member count and the user's role in this discussion.
        assertEquals("3人", ((TextView) row.findViewById(R.id.tv_perpor_number)).getText().toString());
        assertEquals("管理者", ((TextView) row.findViewById(R.id.tv_discussion_category)).getText().toString());
    }

    /** A cell of the member grid: members, then the add cell, then (creator only) the delete toggle. */
    private static View cell(DiscussionInfoActivity info, int position) {
        return members(info).getAdapter().getView(position, null, members(info)).findViewById(R.id.iv_user_img);
    }

    @Test
    public void creatorAddsAndRemovesAMember() throws Exception {
        loginConnected("13800000001", "123456");
        MainHostActivity main = messagesTab();
        DiscussionInfoActivity info = startDiscussion(main, "李娜");
        // 4 cells: the user, 李娜, the add cell and the delete toggle.
        waitFor(() -> members(info).getCount() == 4);

        // Cell 2 is the add cell, and it opens the contact chooser.
        cell(info, 2).performClick();
        Intent add = next(info);
        assertEquals(ChooseLinkmanActivity.class.getName(), add.getComponent().getClassName());
        pick(add, "王强");
        waitFor(() -> members(info).getCount() == 5);
        // Grid items are phone numbers. The new member takes position 2, after the two existing
        // members.
        assertEquals("13800000004", members(info).getAdapter().getItem(2));

        // With three members the delete toggle is cell 4. After tapping it, tapping cell 1 removes
        // 李娜, and 13800000004 moves up to position 1.
        cell(info, 4).performClick();
        cell(info, 1).performClick();
        waitFor(() -> members(info).getCount() == 4);
        assertEquals("13800000004", members(info).getAdapter().getItem(1));
    }

    @Test
    public void pinAndMuteAreThereWhenTheDiscussionIsOpenedAgain() throws Exception {
        loginConnected("13800000001", "123456");
        MainHostActivity main = messagesTab();
        DiscussionInfoActivity info = startDiscussion(main, "李娜");
        waitFor(() -> members(info).getCount() == 4);
        ((CheckBox) info.findViewById(R.id.cb_is_top)).performClick();
        ((CheckBox) info.findViewById(R.id.cb_shielding_disscussion)).performClick();
        // The first shielding after opening shows no toast; the stand-in answers on the main looper.
        waitFor(() -> true);

        // Builds a new info screen from the same Intent, as when the discussion is opened again.
        DiscussionInfoActivity again = (DiscussionInfoActivity) screenFor(info.getIntent());
        // The mute state comes back asynchronously, so the test waits for it; the pin is asserted
        // only after that wait.
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_shielding_disscussion)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_is_top)).isChecked());
    }

    @Test
    public void quittingRemovesTheDiscussionFromTheLists() throws Exception {
        loginConnected("13800000001", "123456");
        MainHostActivity main = messagesTab();
        DiscussionInfoActivity info = startDiscussion(main, "王强");
        ListView list = conversations(main);
        waitFor(() -> rowOf(list, "张伟、王强") >= 0);

        info.findViewById(R.id.btn_exit).performClick();
        // Finishing the screen and dropping the conversation row happen at different times, so
        // each is waited for on its own.
        waitFor(info::isFinishing);
        waitFor(() -> rowOf(list, "张伟、王强") < 0);
        popup(main, R.id.tv_discussion_groups);
        DiscussionGroupsActivity groups = nextScreen(main);
        // rowOf needs a non-null list, so the groups screen's list is waited for first.
        waitFor(() -> groups.findViewById(R.id.lv_discussion) != null);
        assertEquals(-1, rowOf(groups.findViewById(R.id.lv_discussion), "张伟、王强"));
    }

    @Test
    public void renamedDiscussionShowsItsNewName() throws Exception {
        loginConnected("13800000001", "123456");
        MainHostActivity main = messagesTab();
        DiscussionInfoActivity info = startDiscussion(main, "赵敏");
        info.findViewById(R.id.rl_discussion_name).performClick();
        GaiNikeNameActivity rename = nextScreen(info);
        ((EditText) rename.findViewById(R.id.et_nickname)).setText("巡检小组");
        rename.findViewById(R.id.tv_save).performClick();
        // The info screen's name row updates once the save is done, and only after that does the
        // test check the groups list for the new name.
        waitFor(() -> "巡检小组".equals(((TextView) info.findViewById(R.id.rl_discussion_name).findViewById(R.id.tv_name)).getText().toString()));

        popup(main, R.id.tv_discussion_groups);
        DiscussionGroupsActivity groups = nextScreen(main);
        waitFor(() -> rowOf(groups.findViewById(R.id.lv_discussion), "巡检小组") >= 0);
    }

    @Test
    public void privateChatFromAContactsDetailIsAConversationAndCountsForTheRecentContacts() throws Exception {
        loginConnected("13800000002", "234567");
        MainHostActivity main = messagesTab();
        ListView list = conversations(main);
        waitFor(() -> list.getAdapter() != null);
        // The conversation count before the chat, so the new chat can be checked as exactly one
        // more.
        int before = list.getAdapter().getCount();
        main.findViewById(R.id.rb_main_tab3).performClick();
        // Waits until opening the contacts tab has stored the enterprise info.
        waitFor(() -> !ShareUtils.getEnterpriseInfo().isEmpty());

        // As EmployeesDefaultAdapter opens a colleague's detail.
        Intent detail = new Intent(app(), ContactDetailActivity.class).putExtra("type", 2)
                .putExtra("name", "赵敏").putExtra("phone", "13800000003").putExtra("headpic", "");
        ContactDetailActivity contact = (ContactDetailActivity) screenFor(detail);
        contact.findViewById(R.id.tv_send_info).performClick();
        assertTrue(nextScreen(contact) instanceof PrivateChatSettingActivity);
        waitFor(() -> list.getAdapter().getCount() == before + 1);

        // Second tap on the same contact: the count table keeps one row for 13800000003, and its
        // count is now the string "2".
        contact.findViewById(R.id.tv_send_info).performClick();
        List<ContactChatNember> counts = DemoContext.getInstance().searcheAllContactInfo();
        assertEquals(1, counts.size());
        assertEquals("13800000003", counts.get(0).getPhoneNumber());
        assertEquals("2", counts.get(0).getChatNumbers());
        ListView recent = main.findViewById(R.id.lv_cantact);
        // The main screen's recent contacts list holds its header rows plus exactly one contact,
        // 赵敏.
        assertEquals(recent.getHeaderViewsCount() + 1, recent.getAdapter().getCount());
        assertEquals("赵敏", ((LinkmanInfo) recent.getAdapter().getItem(recent.getHeaderViewsCount())).getName());
    }

    @Test
    public void discussionShowsItsMembersNamesAfterTheAppIsStartedAgain() throws Exception {
        loginConnected("13800000001", "123456");
        DiscussionInfoActivity first = startDiscussion(messagesTab(), "李娜", "赵敏");
        waitFor(() -> members(first).getCount() == 5);

        // The process ends and starts again: new statics, the same files; the stored login opens the main screen.
        resetClicksTabsAndStatics();
        // A sticky broadcast stays available to receivers that register after it is sent.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper's clock by 3 s, so work StartActivity posted with a delay up to
        // that point runs. nextScreen then builds the main screen it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainHostActivity main = nextScreen(start);
        main.findViewById(R.id.rb_main_tab2).performClick();
        waitFor(() -> conversations(main) != null);
        DiscussionInfoActivity info = openConversation(main, "张伟、李娜、赵敏");
        waitFor(() -> members(info).getCount() == 5);
        // The member names must still show after the statics have been reset.
        assertEquals(Arrays.asList("张伟", "李娜", "赵敏"), names(info, 3));
    }

    @Test
    public void nonAdminOfASubUnitSeesTheNamesOfMembersFromOtherUnits() throws Exception {
        // 13800000001 (unit 1) starts it on his phone with 赵敏 (unit 2) and 王强 (unit 3).
        connected("13800000001");
        String[] id = {null};
        // Only the two other members are listed; the connected account creates the discussion.
        RongIM.getInstance().getRongIMClient().createDiscussion("张伟、赵敏、王强", Arrays.asList("13800000003", "13800000004"),
                new RongIMClient.ResultCallback<String>() {
                    public void onSuccess(String s) {
                        id[0] = s;
                    }

                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // onSuccess delivers the new discussion's id; here it is used only as the wait condition.
        waitFor(() -> id[0] != null);

        // 赵敏's first log-in on her phone, then straight to the messages tab (the contacts tab never opened).
        Activity login = logIn(Robolectric.buildActivity(SlidePageActivity.class).setup().get(), "13800000003", "345678");
        waitFor(() -> startedBy(login) != null);
        MainHostActivity main = nextScreen(login);
        main.findViewById(R.id.rb_main_tab2).performClick();
        // Both the conversation list and the enterprise info must be ready before the discussion
        // is opened.
        waitFor(() -> conversations(main) != null && !ShareUtils.getEnterpriseInfo().isEmpty());
        DiscussionInfoActivity info = openConversation(main, "张伟、赵敏、王强");
        // 4 cells: three members and the add cell, with no delete toggle because 赵敏 didn't create
        // the discussion.
        waitFor(() -> members(info).getCount() == 4);
        assertEquals(Arrays.asList("张伟", "赵敏", "王强"), names(info, 3));
    }

    @Test
    public void afterLogOutAndLogInAsAnotherUserTheConversationsAreThatUsersOnly() throws Exception {
        loginConnected("13800000001", "123456");
        MainHostActivity main = messagesTab();
        startDiscussion(main, "李娜");
        waitFor(() -> rowOf(conversations(main), "张伟、李娜") >= 0);
        main.findViewById(R.id.rb_main_tab4).performClick();
        waitFor(() -> main.findViewById(R.id.btn_page5_exit) != null);
        // The exit button on tab 4 logs out, and the screen it starts is the landing page that
        // logIn expects.
        main.findViewById(R.id.btn_page5_exit).performClick();

        Activity login = logIn(nextScreen(main), "13800000003", "345678");
        waitFor(() -> startedBy(login) != null);
        // A fresh main screen on the messages tab, as after this login.
        ListView list = conversations(messagesTab());
        waitFor(() -> list.getAdapter() != null);
        // The previous user's discussion must not show up for 13800000003.
        assertEquals(-1, rowOf(list, "张伟、李娜"));
    }
}
