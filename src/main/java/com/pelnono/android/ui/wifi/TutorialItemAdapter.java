/*
 * Supplies a ViewPager with one TutorialItemFragment per URL, in list order.
 */
package com.pelnono.android.ui.wifi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TutorialItemAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is kept by reference, and the page count follows its size, so three URLs give three
     * pages.
     */
    List<String> urlList;

    public TutorialItemAdapter(FragmentManager fm, List<String> urlList) {
        super(fm);
        this.urlList = urlList;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment whenever the pager asks for this position.
        return TutorialItemFragment.newInstance(urlList.get(position));
    }

    @Override
    public int getCount() {
        return urlList.size();
    }
}
