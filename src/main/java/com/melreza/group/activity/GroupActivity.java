/*
 * Shows a unit's contacts on two ViewPager pages, enterprises and employees, under radio-button
 * tabs. onCreate reads the extras into contactUnit, title_name and code, builds both fragments
 * with code, then posts contactUnit to the server. A successful reply is split into child units
 * for the enterprise fragment and contact men for the employee fragment. REFRESH events from
 * EventBus repeat that request, and the add text opens the add screen for whichever page is
 * showing.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.StatementPagerAdapter;
import com.melreza.group.entity.UnitIdEntity;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.event.EventType;
import com.melreza.group.fragment.EmployeesFragment;
import com.melreza.group.fragment.EnterpriseFragmnet;
import com.melreza.group.seek.ClearEditText;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "GroupActivity";
    @Bind(R.id.rb_enterprise)
    RadioButton rbEnterprise;
    @Bind(R.id.rb_employees)
    RadioButton rbEmployees;
    @Bind(R.id.rg_group)
    RadioGroup rgGroup;
    @Bind(R.id.vp_group)
    ViewPager vpGroup;
    @Bind(R.id.tv_adds)
    TextView tv_adds;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.filter_edit)
    public ClearEditText cetText;
    @Bind(R.id.rl_title_layout)
    RelativeLayout rlTitle;
    private ArrayList<Fragment> mListFragment;
    private StatementPagerAdapter mPagerAdapter;

    /**
     * The unit id from the extras, 0 when absent. It is sent in every request and passed to both
     * add screens under the key UserCard.
     */
    public int contactUnit;
    /**
     * True while page 0 is selected. onPageSelected keeps it in step, and the add click reads it.
     */
    private boolean isEnterprisePager = true;//控制添加泽企业还是员工
    EmployeesFragment employeesFragment;
    EnterpriseFragmnet enterpriseFragmnet;
    //区分从哪个标识进来(manage:1,setting:2)
    private int code;
    public String title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so refresh events reach onEventMainThread
        // only while the activity exists.
        EventBus.getDefault().register(this);
        // Must run before initViews, which reads code and title_name.
        hanlderParams();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        requestHttpfromServer();
    }

    private void hanlderParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The defaults mean a missing key gives unit 0 and an empty title rather than null.
            contactUnit = bundle.getInt("contactUnit", 0);
            title_name = bundle.getString("title_name", "");
            String usercard = bundle.getString("UserCard", "");
            // getString with a default returns "" for a missing key, so equals is never called on
            // null here.
            if (usercard.equals("manage")) {
                code = 1;
            } else if (usercard.equals("setting")) {
                code = 2;
            }
        }
    }

    private void initViews() {
        // For example, UserCard "manage" gives code 1 and a visible add text; "setting" (code 2)
        // or no value (code 0) hides it.
        tv_adds.setVisibility(code == 1 ? View.VISIBLE : View.GONE);
        tvTitle.setText(title_name);
        mListFragment = new ArrayList<>();
        // The order fragments are added fixes the page indexes: 0 is enterprises and 1 is
        // employees, which onClick and onPageSelected rely on.
        enterpriseFragmnet = EnterpriseFragmnet.newInstace(code);
        mListFragment.add(enterpriseFragmnet);
        employeesFragment = EmployeesFragment.newIntance(code);
        mListFragment.add(employeesFragment);
        cetText.clearFocus();
        mPagerAdapter = new StatementPagerAdapter(getSupportFragmentManager(), mListFragment);
        vpGroup.setAdapter(mPagerAdapter);
        // The activity itself listens, so swipes update the tab check state and isEnterprisePager.
        vpGroup.addOnPageChangeListener(this);
        vpGroup.setOffscreenPageLimit(0);
    }

    @Override
    @OnClick({R.id.rb_enterprise, R.id.rb_employees, R.id.tv_adds, R.id.iv_return_image})
    public void onClick(View view) {
        // The base class's onClick runs first for every tapped view.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.tv_adds: /**企业添加*/
                // Picks the add screen from the visible page. The enterprise screen gets a bundle
                // with contactUnit and is_editor set to false; the employee screen gets
                // contactUnit alone under UserCard.
                if (isEnterprisePager) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("UserCard",contactUnit);
                    bundle.putBoolean("is_editor",false);
                    UtilsToActivity.toActiviy(this, AddEnterpriseActivity.class,bundle);
                } else {  //员工添加
                    UtilsToActivity.toActiviy(this, AddEmployeesActivity.class, "UserCard", contactUnit);
                }
                break;
            case R.id.rb_enterprise:
                // A tab tap moves the pager, and the resulting onPageSelected updates
                // isEnterprisePager.
                vpGroup.setCurrentItem(0);
                rbEnterprise.setChecked(true);
                break;
            case R.id.rb_employees:   //员工选项卡
                vpGroup.setCurrentItem(1);
                rbEmployees.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 页面选择的通知
     */
    @Override
    public void onPageSelected(int position) {
        // Keeps the tab check state and the add target in step with swipes; with two fragments,
        // only positions 0 and 1 occur.
        switch (position) {
            case 0:
                rbEnterprise.setChecked(true);
                isEnterprisePager = true;
                break;
            case 1:
                rbEmployees.setChecked(true);
                isEnterprisePager = false;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //EventBus收到响应
    public void onEventMainThread(EventType e) {
        // Both refresh events re-fetch the whole unit, so each fragment gets fresh data whichever
        // list changed. Any other event type is ignored.
        switch (e) {
            case REFRESH_EMPLOYEE:
            case REFRESH_ENTERPRISE:
                requestHttpfromServer();
                break;
        }
    }

    /**
     * 访问服务器获取数据请求
     */
    private void requestHttpfromServer() {
        String url = "https://app.example:5000/api/v3000/get-contact-by-unit-id";
        // Posts the unit id as JSON with the stored login token in the token header.
        OkHttpUtils.postString()
                .url(url)
                .addHeader("token", ShareUtils.getLoginDataToken())
                .content(new Gson().toJson(new UnitIdEntity(contactUnit)))
                .mediaType(Util.getMediaTypeFromJson())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        // The body is parsed on the callback's thread, and only the fragment and
                        // dialog updates are posted to the UI thread.
                        UnitInfo unitInfo = new Gson().fromJson(result, UnitInfo.class);
                        runOnUiThread(()->{
                            // Code 1 delivers the two lists, and code 3 shows the login dialog
                            // with the raw body. Any other code changes nothing on screen.
                            if(unitInfo.code ==1 ){
                                List<UnitInfo.ChildrenUnitsEntity> unitInfoEntity = unitInfo.children_units;
                                List<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> unitInfoContact_men = unitInfo.contact_men;
                                // Each fragment receives its own list through notifyFragment; the
                                // enterprise page gets the child units and the employee page gets
                                // the contact men.
                                if (enterpriseFragmnet != null) {
                                    enterpriseFragmnet.notifyFragment(unitInfoEntity);
                                }
                                if (employeesFragment != null) {
                                    employeesFragment.notifyFragment(unitInfoContact_men);
                                }
                            } else  if (unitInfo.code == 3) {
                                DialogUtils.showLoginDialog(GroupActivity.this,result);
                            }
                        });
                        return null;
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are only logged, and the fragments keep whatever data they
                        // already had.
                        Log.e(TAG, "requestHttpfromServer->" + e.getMessage());
                    }
                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
