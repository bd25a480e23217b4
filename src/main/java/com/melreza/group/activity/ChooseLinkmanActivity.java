/*
 * Lets the user pick contacts from a server-provided list and then either start a new discussion
 * with them or, when a discussion id is passed in, add them to that discussion. onCreate binds
 * views, hooks list taps and search input, and fetches contacts; the response fills list and
 * triggers the first filterData. Each keystroke re-runs filterData, which rebuilds showList and
 * the adapter from list, while taps add or remove showList entries in chooseList. The confirm
 * click turns chooseList into user ids and a title for the IM calls.
 */
package com.melreza.group.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.DemoContext;
import com.melreza.group.R;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.event.EventType;
import com.melreza.group.seek.CharacterParser;
import com.melreza.group.seek.ClearEditText;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择联系人: 发起讨论组, 或者 (带 "type_discussion_update" 讨论组id) 给讨论组添加成员.
 * Fields stay non-private because ChooseLinkmanActivity$$ViewBinder assigns them directly by name.
 */
public class ChooseLinkmanActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {

    @Bind(R.id.add_not)
    TextView addNot;
    @Bind(R.id.add_sure)
    TextView addSure;
    @Bind(R.id.choose_edit)
    ClearEditText chooseEdit;
    @Bind(R.id.choose_linkman)
    ListView chooseLinkman;
    /** 全部联系人, 搜索后显示的, 选中的 */
    private List<LinkmanInfo> list = new ArrayList<>();
    private List<LinkmanInfo> showList = new ArrayList<>();
    private List<LinkmanInfo> chooseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_linkman);
        ButterKnife.bind(this);
        chooseLinkman.setOnItemClickListener(this);
        chooseEdit.addTextChangedListener(this);
        getContact();
    }

    /**
     * Contacts are fetched once per screen, with the token header taken from the stored login
     * data.
     */
    private void getContact() {
        OkHttpUtils.get()
                .url("https://app.service.example:5000/api/v3000/first-get-contact")
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build()
                .execute(new Callback<List<LinkmanInfo>>() {
                    @Override
                    public List<LinkmanInfo> parseNetworkResponse(Response response) throws Exception {
                        JSONArray others = new JSONObject(response.body().string()).getJSONArray("others");
                        List<LinkmanInfo> contacts = new ArrayList<>();
                        for (int i = 0; i < others.length(); i++) {
                            JSONObject o = others.getJSONObject(i);
                            LinkmanInfo info = new LinkmanInfo();
                            // getString throws on a missing key, which abandons the whole parse,
                            // because contacts is only returned after the loop completes.
                            info.setName(o.getString("nickname"));
                            info.setTel(o.getString("phone_number"));
                            info.setImage(o.getString("headpic"));
                            contacts.add(info);
                        }
                        return contacts;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        UtilsToast.myToast("获取联系人失败");
                    }

                    @Override
                    public void onResponse(List<LinkmanInfo> response) {
                        list.addAll(response);
                        // Re-filtering with whatever is already typed keeps the list consistent if
                        // the user started searching before the response arrived; an empty box
                        // shows everyone.
                        filterData(chooseEdit.getText().toString());
                    }
                });
    }

    /**
     * 按名字或拼音搜索, 已选的保持勾选
     */
    private void filterData(String filterStr) {
        showList.clear();
        // names is built in the same order as showList, so an adapter position indexes showList
        // directly, which onItemClick relies on.
        List<String> names = new ArrayList<>();
        for (LinkmanInfo info : list) {
            // An empty filter keeps every contact; otherwise a contact matches if its name
            // contains the text anywhere or the string getSelling returns for the name starts with
            // it. Example: filter "zh" keeps a name whose getSelling form begins with "zh" even
            // when the name itself has no "zh".
            if (TextUtils.isEmpty(filterStr) || info.getName().contains(filterStr)
                    || CharacterParser.getInstance().getSelling(info.getName()).startsWith(filterStr)) {
                showList.add(info);
                names.add(info.getName());
            }
        }
        // A fresh adapter is set on every change, so row positions from the previous filter no
        // longer apply.
        chooseLinkman.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Checks are re-applied from chooseList using the same LinkmanInfo objects held in list,
        // so a contact picked under one filter still shows checked when it reappears under
        // another.
        for (int i = 0; i < showList.size(); i++) {
            chooseLinkman.setItemChecked(i, chooseList.contains(showList.get(i)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // By this point the ListView has already toggled the tapped row, so its checked state
        // decides whether the contact joins or leaves the selection; position indexes showList,
        // not list.
        if (chooseLinkman.isItemChecked(position)) {
            chooseList.add(showList.get(position));
        } else {
            chooseList.remove(showList.get(position));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including deleting back to an empty box, which restores the full
        // list.
        filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    @OnClick({R.id.add_not, R.id.add_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_not:
                finish();
                break;
            case R.id.add_sure:
                // Each chosen contact's phone number serves as its IM user id; its name and
                // picture are cached locally and in the IM user cache before either discussion
                // call is made.
                List<String> ids = new ArrayList<>();
                String name = ShareUtils.getLoginDataNikename();
                for (LinkmanInfo info : chooseList) {
                    UserInfo userInfo = new UserInfo(info.getTel(), info.getName(), Uri.parse(info.getImage()));
                    DemoContext.getInstance().insertOrReplaceUserInfo(userInfo, "1");
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    ids.add(info.getTel());
                    // The title starts with the user's own stored nickname and appends each chosen
                    // name after "、"; nickname A with chosen B and C gives "A、B、C". Only the
                    // create path uses it.
                    name += "、" + info.getName();
                }
                // A non-null "type_discussion_update" extra switches from creating a discussion to
                // adding members to that id. With nothing chosen, ids is empty and the title is
                // just the nickname.
                String discussionId = getIntent().getStringExtra("type_discussion_update");
                if (discussionId != null) {
                    RongIM.getInstance().getRongIMClient().addMemberToDiscussion(discussionId, ids, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            // Notifies EventBus subscribers of the member change before this
                            // screen closes; on failure the screen stays open with the selection
                            // intact.
                            EventBus.getDefault().post(EventType.CHANGER_DISCUSSION_PERSON);
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            UtilsToast.myToast(ChooseLinkmanActivity.this, "添加失败");
                        }
                    });
                } else {
                    RongIM.getInstance().getRongIMClient().createDiscussion(name, ids, new RongIMClient.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String id) {
                            // The id returned for the new discussion opens its chat, then this
                            // picker closes.
                            RongIM.getInstance().startDiscussionChat(ChooseLinkmanActivity.this, id, null);
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            UtilsToast.myToast(ChooseLinkmanActivity.this, "创建讨论组失败");
                        }
                    });
                }
                break;
        }
    }

}
