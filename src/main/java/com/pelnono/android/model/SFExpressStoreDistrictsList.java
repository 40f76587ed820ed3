/*
 * Named list of SF Express stores parsed from a JSON array. The private constructor leaves
 * parseJson as the only way to build one.
 */
package com.pelnono.android.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SFExpressStoreDistrictsList implements Serializable {
    public String name;
    public ArrayList<SFExpressStoreModel> storeList;

    private SFExpressStoreDistrictsList(String name) {
        this.name = name;
    }

    /**
     * storeList is always created, so a null or empty array yields an empty list. A single store
     * missing its code or address throws and aborts the whole district.
     */
    public static SFExpressStoreDistrictsList parseJson(String name, JSONArray jsonArray) throws JSONException {
        SFExpressStoreDistrictsList districtsList = new SFExpressStoreDistrictsList(name);
        districtsList.storeList = new ArrayList();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int k = 0; k < jsonArray.length(); k++) {
                districtsList.storeList.add(SFExpressStoreModel.parseJson(jsonArray.getJSONObject(k)));
            }
        }
        return districtsList;
    }

    /**
     * Returns 0 if storeList is null.
     */
    public int size() {
        return this.storeList != null ? this.storeList.size() : 0;
    }
}
