/*
 * Parses an SF Express location file into a version, a timestamp and a list of region store lists,
 * one per key of the data object. DataManager caches the result and hands it to its listener.
 */
package com.pelnono.android.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SFExpressStoreLocationModel implements Serializable {
    public String version;
    public long time;
    public ArrayList<SFExpressStoreRegionList> regionStoreList;

    private SFExpressStoreLocationModel() {
    }

    public static SFExpressStoreLocationModel parseJson(JSONObject jsonObject) throws JSONException {
        SFExpressStoreLocationModel model = new SFExpressStoreLocationModel();
        // A missing version becomes "1", and a missing time becomes the current time in
        // milliseconds.
        model.version = jsonObject.optString("version", "1");
        model.time = jsonObject.optLong("time", System.currentTimeMillis());
        model.regionStoreList = new ArrayList();
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                // Each region is parsed on its own. A region that throws is logged and skipped,
                // and one that is null or empty is dropped, so one bad region does not stop the
                // rest.
                try {
                    String key = iterator.next();
                    SFExpressStoreRegionList regionList = SFExpressStoreRegionList.parseJson(key, data.getJSONObject(key));
                    if (!(regionList == null || regionList.size() <= 0)) {
                        model.regionStoreList.add(regionList);
                    }
                } catch (Exception error) {
                    Log.d("SFRList", "regionList error", error);
                }
            }
        }
        return model;
    }
}
