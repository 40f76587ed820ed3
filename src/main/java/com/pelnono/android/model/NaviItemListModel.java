/*
 * Gson holder of navigation items, with one list per language key; HomeModel.getNaviItemList reads
 * them.
 */
package com.pelnono.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NaviItemListModel {
    @SerializedName("en_us")
    public List<NaviItemModel> en_us;
    @SerializedName("zh_hant_hk")
    public List<NaviItemModel> zh_hant_hk;
    @SerializedName("zh_hant_cn")
    public List<NaviItemModel> zh_hant_cn;

    public static class NaviItemModel {
        /**
         * Known values for the type field of an item.
         */
        public static final String TYPE_CATEGORY="category";
        public static final String TYPE_LINK = "link";
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("link")
        public String link;

    }
}
