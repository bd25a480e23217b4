/*
 * Shows day, week and month reports as three fragments in a NoScrollViewPager, with a radio button
 * for each. Tapping a button checks it and moves the pager to the matching page. A page selection
 * checks the matching button back, so the two stay in step. The return image closes the screen,
 * and getProgressbar exposes the bound progress bar to other code.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.adapter.StatementPagerAdapter;
import com.melreza.group.fragment.Facility_dayFragment;
import com.melreza.group.fragment.Facility_monthFragment;
import com.melreza.group.fragment.Facility_weekFragment;
import com.melreza.group.widget.NoScrollViewPager;

import java.util.ArrayList;

public class StatementActivity extends BaseActivity implements  ViewPager.OnPageChangeListener{
    @Bind(R.id.iv_return_image)
    ImageView ivReturnImage;
    /**
     * 日报表
     */
    @Bind(R.id.rb_day_report)
    RadioButton rbDayReport;
    /**
     * 周报表
     */
    @Bind(R.id.rb_week_report)
    RadioButton rbWeekReport;

    /**
     * 月报表
     */
    @Bind(R.id.rb_month_report)
    RadioButton rbMonthReport;
    @Bind(R.id.rg_report)
    RadioGroup rgReport;

    @Bind(R.id.vp_report)
    NoScrollViewPager mViewPager;
    @Bind(R.id.my_progress)
    ProgressBar progressbar;

    /**
     * Returns the progress bar bound in onCreate; it is null before ButterKnife.bind runs.
     */
    public ProgressBar getProgressbar() {
        return progressbar;
    }

    private StatementPagerAdapter mAdapter;

    private ArrayList<Fragment> mList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // List order fixes the page indices: 0 day, 1 week, 2 month. onClick and onPageSelected
        // both rely on these indices.
        mList = new ArrayList<Fragment>();
        //添加报表fragment
        mList.add(new Facility_dayFragment());
        mList.add(new Facility_weekFragment());
        mList.add(new Facility_monthFragment());

        mAdapter = new StatementPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        //设置当前ViewPager的容量
        mViewPager.setOffscreenPageLimit(0);
    }

    @OnClick({R.id.rb_day_report,R.id.rb_week_report,R.id.rb_month_report,R.id.iv_return_image})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_day_report:
                rbDayReport.setChecked(true);
                // setCurrentItem triggers onPageSelected, which checks the same button again; the
                // repeat leaves the state unchanged.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_week_report:
                rbWeekReport.setChecked(true);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_month_report:
                rbMonthReport.setChecked(true);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.iv_return_image:
                 finish();
                break;
        }
        // The click is passed on to BaseActivity for every case, including the return image after
        // finish.
        super.onClick(v);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the order of mList; any other position leaves the buttons unchanged.
        switch (position){
            case 0:
                rbDayReport.setChecked(true);
                break;
            case 1:
                rbWeekReport.setChecked(true);
                break;
            case 2:
                rbMonthReport.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
