/*
 * Pages a ViewPager through a caller-supplied list of fragments. The page count is the list size,
 * which is zero until setFragments is called.
 */
package com.calnenix.yeju.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    /**
     * The lower-bounded wildcard accepts lists typed Fragment or any of its supertypes. Elements
     * therefore come back as Object and are cast in getItem.
     */
    private List<? super Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? super Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

}
