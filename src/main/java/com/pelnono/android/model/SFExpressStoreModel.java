/*
 * A single SF Express store with a code and an address. It is filled either by Gson through the
 * SerializedName keys or by parseJson from org.json.
 */
package com.pelnono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SFExpressStoreModel implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("address")
    public String address;

    /**
     * getString throws JSONException when either key is missing, and
     * SFExpressStoreDistrictsList.parseJson passes that exception up.
     */
    public static SFExpressStoreModel parseJson(JSONObject jsonObject) throws JSONException {
        SFExpressStoreModel sfExpressStoreModel = new SFExpressStoreModel();
        sfExpressStoreModel.code = jsonObject.getString("code");
        sfExpressStoreModel.address = jsonObject.getString("address");
        return sfExpressStoreModel;
    }
}
