/*
 * Gson holder for a single integer read from the JSON key id.
 */
package com.pelnono.android.model;

import com.google.gson.annotations.SerializedName;

public class PromotionCatIdModel {
    @SerializedName("id")
    public int id;
}
