/*
 * String keys that name screens and tabs for navigation; router calls pass them as screen keys,
 * fragments return them as their tags, and each value equals its constant's name.
 */
package com.pelnono.android.ui;

public class Screens {

    public static final String HOME = "HOME";
    public static final String PRODUCT_LIST = "PRODUCT_LIST";
    public static final String PRODUCT_DETAIL = "PRODUCT_DETAIL";
    public static final String CATEGORY_LIST = "CATEGORY_LIST";

    public static final String CHECKOUT = "CHECKOUT";
    public static final String TUTORIAL = "TUTORIAL";


    public static final String ACCOUNT = "ACCOUNT";
    public static final String ACCOUNT_DETAIL = "ACCOUNT_DETAIL";
    public static final String ACCOUNT_ORDER_LIST = "ACCOUNT_ORDER_LIST";
    public static final String ACCOUNT_ORDER_DETAIL = "ACCOUNT_ORDER_DETAIL";


    /**
     * Tab keys identify the parent fragments that host each bottom-bar section; for example,
     * AccountParentFragment returns ACCOUNT_TAB as its tag.
     */
    public final static String HOME_TAB = "HOME_TAB";
    public final static String CART_TAB = "CART_TAB";
    public final static String CATEGORY_TAB = "CATEGORY_TAB";
    public final static String ACCOUNT_TAB = "ACCOUNT_TAB";
    public final static String CART = "CART";
    public final static String REWARD_HISTORY = "REWARD_HISTORY";


    /**
     * Four numbered checkout step keys, each spelled the same as its constant.
     */
    public static final String CHECKOUT_STEP_1 = "CHECKOUT_STEP_1";
    public static final String CHECKOUT_STEP_2 = "CHECKOUT_STEP_2";
    public static final String CHECKOUT_STEP_3 = "CHECKOUT_STEP_3";
    public static final String CHECKOUT_STEP_4 = "CHECKOUT_STEP_4";

    public final static String WIFI_TAB = "WIFI_TAB";

}
