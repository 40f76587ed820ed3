/*
 * Feeds a ViewPager one product-list page per category, taking page count and tab titles from the
 * same list. A page's fragment is created only when the pager requests it, using that category's
 * id.
 */
package com.pelnono.android.ui.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;

public class ProductListViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The initial empty list is replaced in the constructor, so the adapter works on the caller's
     * list itself, not a copy.
     */
    ArrayList<JCCategory> categoryArrayList = new ArrayList<>();

    public ProductListViewPagerAdapter(FragmentManager fm, ArrayList<JCCategory> categoryArrayList) {
        super(fm);

        this.categoryArrayList = categoryArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return ProductListFragment.newInstance(categoryArrayList.get(position).categoryId);
    }

    @Override
    public int getCount() {
        return categoryArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryArrayList.get(position).name;
    }

}
