/*
 * Adds nothing to StatementPagerAdapter: the constructor hands the manager and fragment list
 * straight to it, so pages are served unchanged.
 */
package com.melreza.group.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 消息页与公告页的ViewPager适配器，与StatementPagerAdapter相同
 */
public class MessageInfoPagerAdapter extends StatementPagerAdapter {

    public MessageInfoPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
