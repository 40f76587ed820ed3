/*
 * Gson holder for banner image paths, with one list per JSON key en_us, zh_hant_hk and zh_hant_cn.
 * HomeModel.getBannerList picks among these lists.
 */
package com.pelnono.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListModel {
    @SerializedName("en_us")
    public List<BannerModel> en_us;
    @SerializedName("zh_hant_hk")
    public List<BannerModel> zh_hant_hk;
    @SerializedName("zh_hant_cn")
    public List<BannerModel> zh_hant_cn;

    public static class BannerModel {
        @SerializedName("path")
        public String path;
    }
}
