/*
 * Serves fragments straight from the list given at construction: position n returns the nth
 * fragment, and the page count is the list size, so the list's order fixes the page order.
 */
package com.melreza.group.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器：按位置返回列表中的Fragment
 */
public class StatementPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;

    public StatementPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
