/*
 * Builds a named region from a JSON object whose keys are district names and whose values are
 * arrays. Each array goes to SFExpressStoreDistrictsList.parseJson, and only districts with at
 * least one entry are kept. A district that throws inside that parser is logged and skipped, so
 * the other districts survive. A null object gives an empty, non-null list.
 */
package com.pelnono.android.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFExpressStoreRegionList implements Serializable {

    public String name;
    public ArrayList<SFExpressStoreDistrictsList> districtStoreList;

    private SFExpressStoreRegionList(String name) {
        this.name = name;
    }

    public static SFExpressStoreRegionList parseJson(String name, JSONObject jsonObject) throws JSONException {

        SFExpressStoreRegionList districtList = new SFExpressStoreRegionList(name);
        districtList.districtStoreList = new ArrayList<>();
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String k = it.next();
                // getJSONArray sits outside the try, so a key whose value is not an array throws
                // JSONException out of parseJson and the whole region is lost.
                JSONArray data = jsonObject.getJSONArray(k);
                try {
                    SFExpressStoreDistrictsList storeList = SFExpressStoreDistrictsList.parseJson(k, data);
                    if (storeList.size() > 0) {
                        districtList.districtStoreList.add(storeList);
                    }
                } catch (Exception e) {
                    Log.d("SFDList", "districtsList error", e);
                }
            }
        }
        return districtList;
    }

    public int size() {
        return districtStoreList != null ? districtStoreList.size() : 0;
    }
}
