/*
 * Builds navigation Bundles that store a page, subpage and detail under shared key constants, and
 * reads the page and subpage back out. Both builders set the page to PAGE_MAIN and differ only in
 * subpage and detail type.
 */
package com.pelnono.android.utils;

import android.os.Bundle;

public class RedirectParser {

	public static final String PAGE_MAIN = "PAGE_MAIN";

	public static final String EXTRA_PAGE = "EXTRA_PAGE";
	public static final String EXTRA_SUBPAGE = "EXTRA_SUBPAGE";
	public static final String EXTRA_DETAIL = "EXTRA_DETAIL";

	public static final String SUBPAGE_PRODUCTLIST = "SUBPAGE_PRODUCTLIST";
	public static final String SUBPAGE_PRODUCT = "SUBPAGE_PRODUCT";
	public static final String SUBPAGE_CATEGORY = "SUBPAGE_CATEGORY";
	public static final String SUBPAGE_ORDERDETAIL = "SUBPAGE_ORDERDETAIL";


	public static Bundle createProductListBundle(int categoryId) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_PAGE, PAGE_MAIN);
		bundle.putString(EXTRA_SUBPAGE, SUBPAGE_PRODUCTLIST);
		// The detail is an int here but a String in createProductDetailBundle, so a reader must
		// check the subpage before choosing getInt or getString for EXTRA_DETAIL.
		bundle.putInt(EXTRA_DETAIL, categoryId);
		return bundle;
	}

	public static Bundle createProductDetailBundle(String productSku) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_PAGE, PAGE_MAIN);
		bundle.putString(EXTRA_SUBPAGE, SUBPAGE_PRODUCT);
		bundle.putString(EXTRA_DETAIL, productSku);

		return bundle;
	}


	/**
	 * Bundle.getString returns null when the key is absent, such as for a Bundle not made by this
	 * class.
	 */
	public static final String getExtraPage(Bundle bundle) {
		return bundle.getString(EXTRA_PAGE);
	}

	public static final String getExtraSubpage(Bundle bundle) {
		return bundle.getString(EXTRA_SUBPAGE);
	}

}
