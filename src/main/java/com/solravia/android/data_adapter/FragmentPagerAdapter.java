/*
 * Supplies fragments to a ViewPager from a list held in memory, using the support FragmentManager
 * of the activity that ActivityUtils.getTopActivity() returns. That activity must be a
 * FragmentActivity, or construction throws ClassCastException. getItem indexes the list directly,
 * and getCount returns 0 for a null list.
 */
package com.solravia.android.data_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.solravia.android.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ViewPageAdapter的简单封装，缓存所有的Fragment
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public FragmentPagerAdapter() {
        super(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());
    }

    public FragmentPagerAdapter(Fragment[] fragmentList) {
        // Arrays.asList wraps the array rather than copying it, so later writes to the array show
        // through.
        this(Arrays.asList(fragmentList));
    }

    public FragmentPagerAdapter(List<Fragment> fragmentList) {
        super(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());
        setFragmentList(fragmentList);
    }

    public FragmentPagerAdapter setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() { return fragmentList == null? 0 : fragmentList.size(); }
}
