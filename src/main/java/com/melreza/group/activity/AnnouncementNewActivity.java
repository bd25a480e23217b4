/*
 * Hosts two notice pages, unread first and read second, in a pager that the radio buttons switch
 * between. initData builds both fragments, keeps references to them and hands them to the pager
 * adapter in that order, so page 0 is unread and page 1 is read. refreshAnnouncement asks both
 * fragments to reload, and the publish text opens PublishNoticeActivity.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.adapter.MessageInfoPagerAdapter;
import com.melreza.group.fragment.AnnouncementReadFragment;
import com.melreza.group.fragment.AnnouncementUnReadFragment;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.widget.NoScrollViewPager;

import java.util.ArrayList;

public class AnnouncementNewActivity extends BaseActivity {
    @Bind(R.id.rb_unread)
    RadioButton rbUnread;
    @Bind(R.id.rb_read)
    RadioButton rbRead;
    @Bind(R.id.rg_announcement)
    RadioGroup rgAnnouncement;
    @Bind(R.id.tv_red_point)
    TextView tvRedPoint;
    @Bind(R.id.nvp_read_announcement)
    NoScrollViewPager nvpReadAnnouncement;
    //ViewPager Fragment的集合
    private ArrayList<Fragment> listFragment;
    private MessageInfoPagerAdapter pagerAdapter;
    /**
     * Kept as fields so that refreshAnnouncement can reach the same instances the pager shows.
     */
    private AnnouncementReadFragment readFragment;
    private AnnouncementUnReadFragment unreadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_announcement);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        listFragment = new ArrayList<Fragment>();
        readFragment = new AnnouncementReadFragment();
        unreadFragment = new AnnouncementUnReadFragment();
        // The order of these adds sets the page indexes that onClick uses, unread at 0 and read at
        // 1; swapping these two lines would swap which tab shows which list.
        listFragment.add(unreadFragment);
        listFragment.add(readFragment);
        pagerAdapter = new MessageInfoPagerAdapter(getSupportFragmentManager(), listFragment);
        nvpReadAnnouncement.setAdapter(pagerAdapter);
    }

    @OnClick({R.id.iv_return_image, R.id.tv_publish_notice, R.id.rb_unread, R.id.rb_read})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return_image:
                finish();
                break;
            case R.id.tv_publish_notice:
                UtilsToActivity.toActiviy(AnnouncementNewActivity.this, PublishNoticeActivity.class);
                break;
            case R.id.rb_unread:
                nvpReadAnnouncement.setCurrentItem(0);
                break;
            case R.id.rb_read:
                nvpReadAnnouncement.setCurrentItem(1);
                break;
        }
    }

    /**
     * Depends on initData having run, because both fragment fields are null before that.
     */
    public void refreshAnnouncement() {
        readFragment.initDatas();
        unreadFragment.initDatas();
    }
}
