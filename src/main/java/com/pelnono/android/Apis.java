package com.pelnono.android;

/**
 * The app's own server paths, appended to the API_DOMAIN of the API config.
 */
public class Apis {
    /** SF Express self-pick stores, Simplified Chinese (the other languages' paths are inline). */
    public static final String SF_LOCATION_SC = "/pub/media/shipping/data/location_zh_hans_cn_sf.json";
    /** Home banners per language: BannerListModel. */
    public static final String HOME_BANNER = "/api/static/getBanner.php";
    /** Home navigation items per language: NaviItemListModel. */
    public static final String HOME_NAVI_ITEM = "/api/static/getNaviItem.php";
    /** A photo the customer uploads: a SIM card to activate, or a bank-in slip. */
    public static final String UPLOAD_PHOTO = "/api/static/uploadPhoto.php";
    /** The promotion category's id: PromotionCatIdModel. */
    public static final String PROMOTION_CATEGORY_ID = "/api/static/getPromotionCateID.php";
}
