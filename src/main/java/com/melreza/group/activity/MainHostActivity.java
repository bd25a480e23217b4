/*
 * Hosts five tab fragments from FragmentFactory in one container and switches between them by
 * hiding the current one and showing or adding the chosen one. onCreate adds positions 1 to 4
 * hidden. Checking the first button then makes onCheckedChanged call showTab(0), which adds
 * position 0. onTabChanged refreshes the unread badge on each resume and can also be called from
 * outside.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.fragment.FragmentFactory;
import com.melreza.group.net.db.DBInterface;

/**
 * 主界面：底部五个标签，对应 FragmentFactory 的五个页面（打开时全部加入，只显示标签0）；标签0显示未读红点
 */
public class MainHostActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index i here is also the FragmentFactory position, so the button order must match the
     * factory's numbering.
     */
    private static final int[] TABS = {R.id.rb_main_tab0, R.id.rb_main_tab1, R.id.rb_main_tab2,
            R.id.rb_main_tab3, R.id.rb_main_tab4};
    private TextView main_tab_unread_tv;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_host);
        main_tab_unread_tv = (TextView) findViewById(R.id.main_tab_unread_tv);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_main_tab);
        // The listener is set before check(TABS[0]) below so that the initial check shows tab 0.
        tabs.setOnCheckedChangeListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 1; i < TABS.length; i++) {
            Fragment fragment = FragmentFactory.createFragmet(i);
            ft.add(R.id.fl_main_content, fragment).hide(fragment);
        }
        ft.commit();
        tabs.check(TABS[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onTabChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int pos) {
        Fragment fragment = FragmentFactory.createFragmet(pos);
        // This is an identity comparison: it returns early only when the factory hands back the
        // very instance already shown.
        if (fragment == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        if (fragment != null) {
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fl_main_content, fragment);
            }
        }
        ft.commit();
        // A null fragment leaves nothing shown and clears current.
        current = fragment;
    }

    /**
     * 刷新标签0的未读红点
     */
    public void onTabChanged() {
        int count = DBInterface.instance().getRedPointAll();
        main_tab_unread_tv.setText(String.valueOf(count));
        // A count of 3 shows "3", and zero hides the badge.
        main_tab_unread_tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
