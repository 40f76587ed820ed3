/*
 * Serializable return spot with a name, an address and a store flag, built from JSON by parseJSON.
 */
package com.pelnono.android.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ReturnSpotModel implements Serializable{
        public String name;
        public String address;
        public boolean isStore;

        /**
         * Throws if any of the three keys is missing, and that makes DataManager.getReturnSpots
         * fail the whole response.
         */
        public static ReturnSpotModel parseJSON(JSONObject obj) throws Exception {
            ReturnSpotModel model = new ReturnSpotModel();
            model.name = obj.getString("name");
            model.address = obj.getString("address");
            model.isStore = obj.getBoolean("isStore");
            return model;
        }
}
