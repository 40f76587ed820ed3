/*
 * Holds the home screen data: banners, a promotion category, a product list and navigation items.
 * Both per-language getters map language type 1 to the zh_hant_hk list and 2 to zh_hant_cn. Any
 * other value maps to en_us.
 */
package com.pelnono.android.model;

import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;
import java.util.List;

public class HomeModel {
    JCCategory category;
    BannerListModel bannerListModel;
    ArrayList<WifiProductModel> productList;
    NaviItemListModel naviItemListModel;

    public HomeModel(BannerListModel banner, JCCategory promotionCategory, ArrayList<WifiProductModel> productList, NaviItemListModel naviItemListModel) {
        this.bannerListModel = banner;
        this.productList = productList;
        this.naviItemListModel = naviItemListModel;
        this.category = promotionCategory;
    }

    /**
     * bannerListModel must be non-null. A language list missing from the JSON comes back as null.
     */
    public List<BannerListModel.BannerModel> getBannerList(int currentLang) {
        switch (currentLang) {
            case 1:
                return this.bannerListModel.zh_hant_hk;
            case 2:
                return this.bannerListModel.zh_hant_cn;
            default:
                return this.bannerListModel.en_us;
        }
    }

    public ArrayList<WifiProductModel> getPromotionProduct() {
        return productList;
    }

    /**
     * naviItemListModel must be non-null, with the same per-language rule as getBannerList.
     */
    public List<NaviItemListModel.NaviItemModel> getNaviItemList(int currentLang) {
        switch (currentLang) {
            case 1:
                return this.naviItemListModel.zh_hant_hk;
            case 2:
                return this.naviItemListModel.zh_hant_cn;
            default:
                return this.naviItemListModel.en_us;
        }
    }

    public JCCategory getCategory() {
        return category;
    }
}
