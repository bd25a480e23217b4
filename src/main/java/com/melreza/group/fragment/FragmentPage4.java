/*
 * Shows a contact screen: a list header with the enterprise name and rows for discussion groups,
 * the enterprise unit and management, followed by recent contacts ordered by chat count. After the
 * activity is created, initDatas builds the header and adapter once and loads the enterprise root
 * unit, either from the ShareUtils cache or from the first-get-contact endpoint. Only a code 1
 * result fills contactUnit and title_name and calls getContackFromServer, which rebuilds
 * recentContacts from DemoContext. testUser then asks the user endpoint whether to show the
 * management row, an EventBus event rebuilds the list again, and onClick opens screens using the
 * stored unit id and title.
 */
package com.melreza.group.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.DemoContext;
import com.melreza.group.R;
import com.melreza.group.activity.DiscussionGroupsActivity;
import com.melreza.group.activity.GroupActivity;
import com.melreza.group.activity.LinkmanActivity;
import com.melreza.group.adapter.ContackAdapter;
import com.melreza.group.entity.FirstContact;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.entity.UserMessage;
import com.melreza.group.event.EventType;
import com.melreza.group.rong.database.ContactChatNember;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentPage4 extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentPage4";
    String title_name;
    private View view;
    @Bind(R.id.lv_cantact)
    ListView lvCantact;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    ContackAdapter mAdapter;
    private List<LinkmanInfo> recentContacts;
    private View headView;
    TextView tv_enterprise,tvManagement;
    /**
     * -1 means no root unit id has arrived yet, and the enterprise row will not open while it
     * holds.
     */
    int contactUnit = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and reused, so it is detached from any earlier parent first; a
        // view can have only one parent, and adding it to the new container would otherwise throw.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_contact, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
		// Matched by the unregister in onDestroyView; while registered, posted events reach
		// onEventMainThread.
		EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas must run first, because testUser's callback uses tvManagement and mAdapter,
        // which initDatas creates.
        initDatas();
        testUser();
    }

    private void initDatas() {
        // Guarded by the adapter because the reused view keeps its ListView: running this again
        // would add a second header to it.
        if (mAdapter == null) {
            recentContacts=new ArrayList<>();
            mAdapter = new ContackAdapter(recentContacts, getActivity());
            headView = View.inflate(getActivity(), R.layout.view_constan_head, null);
            tv_enterprise = (TextView) headView.findViewById(R.id.tv_enterprise);
            headView.findViewById(R.id.ll_discussion_groups).setOnClickListener(this);
            headView.findViewById(R.id.rl_enterprise).setOnClickListener(this);
            tvManagement = (TextView) headView.findViewById(R.id.tv_management);
            tvManagement.setOnClickListener(this);
            lvCantact.addHeaderView(headView);
            lvCantact.setAdapter(mAdapter);
            setDetailInfo();
        }
    }

    private void setDetailInfo(){
        // A non-empty cached value skips the network call. An empty one starts the fetch, whose
        // body is cached after a code 1 response.
        String result = ShareUtils.getEnterpriseInfo();
        if (TextUtils.isEmpty(result)){
            OkHttpUtils.get()
                    .url("https://app.service.example:5000/api/v3000/first-get-contact")
                    .addHeader("token",ShareUtils.getLoginDataToken())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            // The body is stored with setLinkmanMessage before its code is
                            // checked, so bodies with any code are kept this way.
                            ShareUtils.setLinkmanMessage(result);
                            Activity activity = getActivity();
                            // A null activity means the fragment is no longer attached: the
                            // response is dropped and no views are touched.
                            if (activity == null) {
                                return null;
                            }
                            // The view updates are posted to the UI thread. Code 1 caches the
                            // body, loads contacts and fills the header; code 3 shows the login
                            // dialog with the raw body; any other code, for example 0, shows a
                            // failure toast.
                            activity.runOnUiThread(() -> {
                                FirstContact contacts = new Gson().fromJson(result, FirstContact.class);
                                if (contacts.code == 1){
                                    ShareUtils.setEnterpriseInfo(result);
                                    getContackFromServer();
                                    tv_enterprise.setText(contacts.root_unit.name);
                                    contactUnit = contacts.root_unit.unit_id;
                                    title_name = contacts.root_unit.name;
                                } else if (contacts.code == 3){
                                    DialogUtils.showLoginDialog(activity, result);
                                }else {
                                    UtilsToast.myToast("获取联系人失败");
                                }
                            });
                            return null;
                        }
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG,"first get contact failture"+e.getMessage());
                        }
                        @Override
                        public void onResponse(Object response) {
                        }
                    });
        }else {
            // In this file the cache is written only after a code 1 response, so root_unit is read
            // here without checking the code again.
            FirstContact bean = new Gson().fromJson(result, FirstContact.class);
            tv_enterprise.setText(bean.root_unit.name);
            contactUnit = bean.root_unit.unit_id;
            title_name = bean.root_unit.name;
            getContackFromServer();
        }
    }

    /**
     * Makes no request: it builds the list from records in DemoContext, matched to users that
     * DemoContext knows.
     */
    private void getContackFromServer() {
        mAdapter.setContactData();
        List<ContactChatNember> contactChat = DemoContext.getInstance().searcheAllContactInfo();
        // Clearing before refilling keeps repeated calls (first load and each refresh event) from
        // adding entries twice. The adapter was built with this same list, and
        // notifyDataSetChanged at the end makes it redraw.
        recentContacts.clear();
        Collections.sort(contactChat, new MylinkInfoComparator());
        List<ContactChatNember> mContactInfo = new ArrayList<ContactChatNember>();
        for (int i = 0; i < contactChat.size(); i++) {
            ContactChatNember chatNember = contactChat.get(i);
            mContactInfo.add(chatNember);
        }
        if (mContactInfo != null && mContactInfo.size() > 0) {
            for (ContactChatNember contact : mContactInfo) {
                // Records whose phone number maps to no user are skipped, so the list can be
                // shorter than the record list.
                UserInfo user = DemoContext.getInstance().getUserInfoById(contact.getPhoneNumber());
                if (user != null) {
                    LinkmanInfo linkInfo = new LinkmanInfo();
                    linkInfo.setTel(user.getUserId());
                    linkInfo.setName(user.getName());
                    linkInfo.setImage(user.getPortraitUri().toString());
                    recentContacts.add(linkInfo);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventType; only
     * RFRESH_RECENTLY_CONTACT has an effect, rebuilding the contact list.
     */
    public void onEventMainThread(EventType event){
        switch (event){
            case RFRESH_RECENTLY_CONTACT:
                getContackFromServer();
                break;
        }
    }

    @OnClick(R.id.ll_search)
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // ll_search reaches here through the view binding, and the three header views through the
        // listeners set in initDatas.
        switch (v.getId()) {
            case R.id.ll_search:
                UtilsToActivity.toActiviy(getActivity(), LinkmanActivity.class);
                break;
            case R.id.rl_enterprise:
                // Stops with a toast until a root unit id has been loaded.
                if (contactUnit == -1){
                    UtilsToast.myToast("没有获取到id");
                    return;
                }
                bundle.putInt("contactUnit",contactUnit);
                bundle.putString("title_name",title_name);
                UtilsToActivity.toActiviyy(getActivity(), GroupActivity.class,bundle);
                break;
            // Opens the same GroupActivity as the enterprise row, with UserCard set to "manage"
            // added to the extras.
            case R.id.tv_management:
                bundle.putInt("contactUnit",contactUnit);
                bundle.putString("title_name",title_name);
                bundle.putString("UserCard","manage");
                UtilsToActivity.toActiviyy(getActivity(), GroupActivity.class,bundle);
                break;
            case R.id.ll_discussion_groups:
                UtilsToActivity.toActiviy(getActivity(), DiscussionGroupsActivity.class);
                break;
        }
    }

    class MylinkInfoComparator implements Comparator<ContactChatNember> {

        @Override
        public int compare(ContactChatNember lhs, ContactChatNember rhs) {
            // Orders records by chat count, highest first: counts "5", "12" and "3" sort as 12, 5,
            // 3, and equal counts return 0. parseInt throws NumberFormatException on text that is
            // not an integer, which ends the sort.
            return Integer.parseInt(lhs.getChatNumbers()) > Integer.parseInt(rhs.getChatNumbers())
                    ? -1 : (Integer.parseInt(lhs.getChatNumbers()) < Integer.parseInt(rhs.getChatNumbers()) ? 1 : 0);
        }
    }

    /**
     * Fetches the current user and, on the UI thread, either shows the login dialog for code 3 or,
     * for code 1, sets whether the management row is shown.
     */
    private void testUser(){
        String url = "https://app.service.example:5000/api/v3000/user";
        OkHttpUtils.get()
                .url(url)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        UserMessage bean = new Gson().fromJson(result, UserMessage.class);
                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        activity.runOnUiThread(() -> {
                            if (bean.getCode() == 3){
                                DialogUtils.showLoginDialog(activity,result);
                            }else if (bean.getCode() == 1) {
                                // Only user_admin equal to 1 shows the management row; any other
                                // value hides it and frees its space.
                                tvManagement.setVisibility(bean.getUser().getUser_admin() == 1? View.VISIBLE : View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        return null;
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "Set_exit_Activity shibai " + e.getMessage());
                    }
                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }
}
