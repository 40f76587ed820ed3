/*
 * Pages through a product's images, creating one ProductImageFragment for each URL in the list.
 * The page count is the list size, so an empty list gives no pages.
 */
package com.pelnono.android.ui.productdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ProductImageAdapter extends FragmentStatePagerAdapter {

    /**
     * The initial empty list is replaced by the constructor argument, which is stored rather than
     * copied.
     */
    ArrayList<String> imagesList = new ArrayList<>();

    public ProductImageAdapter(FragmentManager fm, ArrayList<String> imagesList) {
        super(fm);
        this.imagesList = imagesList;
    }

    @Override
    public Fragment getItem(int position) {
        return ProductImageFragment.newInstance(imagesList.get(position));
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }
}
