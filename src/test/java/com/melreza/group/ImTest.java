package com.melreza.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melreza.group.activity.ChooseLinkmanActivity;
import com.melreza.group.activity.DiscussionGroupsActivity;
import com.melreza.group.activity.DiscussionInfoActivity;
import com.melreza.group.dialog.ShowChangerdiscussionPop;
import com.melreza.group.entity.DiscussionInfoBean;
import com.melreza.group.fragment.ConversationFragment;
import com.melreza.group.util.ShareUtils;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * IM jobs: discussions (start, members, pin and mute, rename, quit) and private chats, on the IM stand-in.
 */
public class ImTest extends AppTestBase {

    @Before
    public void resetStatics() throws Exception {
        for (Class<?> c : new Class<?>[]{DemoContext.class, EventBus.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** What LoginActivity stores and does on a login of this user. */
    private void login(String phone, String password) throws Exception {
        JsonObject answer = standIn("POST", "/api/v3000/login",
                "{\"phone_number\":\"" + phone + "\",\"password\":\"" + password + "\",\"app_type\":1}");
        JsonObject user = answer.getAsJsonObject("user");
        String nickname = user.get("nickname").getAsString();
        String headpic = user.get("headpic").getAsString();
        UserInfo info = new UserInfo(phone, nickname, Uri.parse(headpic));
        DemoContext.getInstance().insertOrReplaceUserInfo(info, "0");
        RongIM.getInstance().refreshUserInfoCache(info);
        ShareUtils.setLoginData(nickname, answer.get("token").getAsString(), phone, headpic);
        final boolean[] connected = {false};
        RongIM.connect(user.get("rc_token").getAsString(), new RongIMClient.ConnectCallback() {
            public void onSuccess(String s) {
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

    private static int rowOf(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (text.equals(item instanceof DiscussionInfoBean ? ((DiscussionInfoBean) item).getDiscussionName() : item)) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The IM stand-in's conversation intent, opened on the screen the manifest declares for it. */
    private static Activity openConversation(Intent intent) {
        String screen = app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return open(intent, Class.forName(screen).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks these contacts in the chooser the intent opens and confirms; returns what it started. */
    private static ChooseLinkmanActivity pick(Intent intent, String... names) throws Exception {
        ChooseLinkmanActivity choose = open(intent, ChooseLinkmanActivity.class);
        ListView list = choose.findViewById(R.id.choose_linkman);
        waitFor(() -> rowOf(list, names[0]) >= 0);
        for (String name : names) {
            int row = rowOf(list, name);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        choose.findViewById(R.id.add_sure).performClick();
        return choose;
    }

    /** From the messages tab's popup: start a discussion with these contacts; its info screen opens. */
    private DiscussionInfoActivity startDiscussion(FragmentActivity host, String... names) throws Exception {
        ShowChangerdiscussionPop pop = new ShowChangerdiscussionPop(host);
        pop.getContentView().findViewById(R.id.tv_start_discussion).performClick();
        ChooseLinkmanActivity choose = pick(startedBy(host), names);
        waitFor(() -> startedBy(choose) != null);
        return (DiscussionInfoActivity) openConversation(startedBy(choose));
    }

    private static GridView members(DiscussionInfoActivity info) {
        return info.findViewById(R.id.gv_addpic);
    }

    @Test
    public void startedDiscussionIsListedInTheGroupsAndTheConversations() throws Exception {
        login("13800000001", "123456");
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        ConversationFragment conversations = new ConversationFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, conversations).commit();
        main.get().getSupportFragmentManager().executePendingTransactions();

        DiscussionInfoActivity info = startDiscussion(main.get(), "李娜", "赵敏");
        waitFor(() -> members(info).getCount() == 5);

        ListView list = conversations.getView().findViewById(R.id.lv_conversation);
        waitFor(() -> rowOf(list, "张伟、李娜、赵敏") >= 0);
        new ShowChangerdiscussionPop(main.get()).getContentView().findViewById(R.id.tv_discussion_groups).performClick();
        DiscussionGroupsActivity groups = open(startedBy(main.get()), DiscussionGroupsActivity.class);
        ListView groupList = groups.findViewById(R.id.lv_discussion);
        waitFor(() -> rowOf(groupList, "张伟、李娜、赵敏") >= 0);
        View row = groupList.getAdapter().getView(rowOf(groupList, "张伟、李娜、赵敏"), null, groupList);
        assertEquals("3人", ((TextView) row.findViewById(R.id.tv_perpor_number)).getText().toString());
        assertEquals("管理者", ((TextView) row.findViewById(R.id.tv_discussion_category)).getText().toString());
    }

    /** A cell of the member grid: members, then the add cell, then (creator only) the delete toggle. */
    private static View cell(DiscussionInfoActivity info, int position) {
        return members(info).getAdapter().getView(position, null, members(info)).findViewById(R.id.iv_user_img);
    }

    @Test
    public void creatorAddsAndRemovesAMember() throws Exception {
        login("13800000001", "123456");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscussionInfoActivity info = startDiscussion(main, "李娜");
        waitFor(() -> members(info).getCount() == 4);

        cell(info, 2).performClick();
        Intent add = startedBy(info);
        assertEquals(ChooseLinkmanActivity.class.getName(), add.getComponent().getClassName());
        pick(add, "王强");
        waitFor(() -> members(info).getCount() == 5);
        assertEquals("13800000004", members(info).getAdapter().getItem(2));

        cell(info, 4).performClick();
        cell(info, 1).performClick();
        waitFor(() -> members(info).getCount() == 4);
        assertEquals("13800000004", members(info).getAdapter().getItem(1));
    }

    @Test
    public void pinAndMuteAreThereWhenTheDiscussionIsOpenedAgain() throws Exception {
        login("13800000001", "123456");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscussionInfoActivity info = startDiscussion(main, "李娜");
        waitFor(() -> members(info).getCount() == 4);
        ((CheckBox) info.findViewById(R.id.cb_is_top)).performClick();
        ((CheckBox) info.findViewById(R.id.cb_shielding_disscussion)).performClick();
        // The first shielding after opening shows no toast; the stand-in answers on the main looper.
        waitFor(() -> true);

        DiscussionInfoActivity again = open(info.getIntent(), DiscussionInfoActivity.class);
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_shielding_disscussion)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_is_top)).isChecked());
    }

    @Test
    public void quittingRemovesTheDiscussionFromTheLists() throws Exception {
        login("13800000001", "123456");
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        ConversationFragment conversations = new ConversationFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, conversations).commit();
        main.get().getSupportFragmentManager().executePendingTransactions();
        DiscussionInfoActivity info = startDiscussion(main.get(), "王强");
        ListView list = conversations.getView().findViewById(R.id.lv_conversation);
        waitFor(() -> rowOf(list, "张伟、王强") >= 0);

        info.findViewById(R.id.btn_exit).performClick();
        waitFor(info::isFinishing);
        waitFor(() -> rowOf(list, "张伟、王强") < 0);
        new ShowChangerdiscussionPop(main.get()).getContentView().findViewById(R.id.tv_discussion_groups).performClick();
        DiscussionGroupsActivity groups = open(startedBy(main.get()), DiscussionGroupsActivity.class);
        waitFor(() -> groups.findViewById(R.id.lv_discussion) != null);
        assertEquals(-1, rowOf(groups.findViewById(R.id.lv_discussion), "张伟、王强"));
    }
}
