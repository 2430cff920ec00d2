/*
 * Hands the view pager fragments from a list supplied by the caller: position n gives the n-th
 * fragment, and the page count is the list size.
 */
package com.zenmerix.guzheng.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面底部四个页面的适配器
 */
public class BottomAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public BottomAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept, not copied, so later changes to it show through getItem and getCount;
        // a null list makes both throw.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
