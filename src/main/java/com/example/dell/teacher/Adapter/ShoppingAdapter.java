/*
 * Feeds a fixed list of fragments to a ViewPager by index, with the page count equal to the list
 * size. FragmentPagerAdapter calls getItem only for pages it has not already created.
 */
package com.example.dell.teacher.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager里的碎片列表
 */
public class ShoppingAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public ShoppingAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
