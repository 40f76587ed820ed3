/*
 * Feeds a view pager with one fragment per home banner, built from that banner's path.
 */
package com.pelnono.android.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnono.android.model.BannerListModel;

import java.util.List;

/**
 * One page per home banner.
 */
public class BannerVpAdapter extends FragmentStatePagerAdapter {

    private final List<BannerListModel.BannerModel> bannerList;

    public BannerVpAdapter(FragmentManager fm, List<BannerListModel.BannerModel> bannerList) {
        super(fm);
        this.bannerList = bannerList;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment from the banner at the same index.
        return BannerFragment.newInstance(bannerList.get(position).path);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return bannerList == null ? 0 : bannerList.size();
    }
}
