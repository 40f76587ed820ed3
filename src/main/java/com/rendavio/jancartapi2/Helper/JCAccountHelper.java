package com.rendavio.jancartapi2.Helper;

import android.content.Context;

import com.rendavio.jancartapi2.Model.JCStore;

import java.util.ArrayList;

/**
 * The current store view. The language index selects a store code from the app's store-view array;
 * that code goes into every API URL, and the server's store list gives its numeric store id.
 */
public class JCAccountHelper {
    /** Numeric store id of the current store view, as text ("0", the default store, until known). */
    public static String storeId = "0";

    private static JCAccountHelper instance;

    private String[] storeViewArray = new String[0];
    private int storeViewIndex;
    private ArrayList<JCStore> storeViewList = new ArrayList<>();

    public static synchronized JCAccountHelper getInstance() {
        if (instance == null) {
            instance = new JCAccountHelper();
        }
        return instance;
    }

    public void loadConfig(Context context, String[] storeViewArray) {
        this.storeViewArray = storeViewArray != null ? storeViewArray : new String[0];
        updateStoreId();
    }

    /** Selects the store view by language index; before loadConfig the index is only kept. */
    public void setStoreViewId(int storeViewIndex) {
        this.storeViewIndex = storeViewIndex;
        updateStoreId();
    }

    /** The store code for URLs; the first store view when the index has none. */
    public String getStoreViewId() {
        if (storeViewArray.length == 0) {
            return "";
        }
        return storeViewArray[storeViewIndex >= 0 && storeViewIndex < storeViewArray.length ? storeViewIndex : 0];
    }

    public void setStoreViewList(ArrayList<JCStore> stores) {
        storeViewList = stores != null ? stores : new ArrayList<JCStore>();
        updateStoreId();
    }

    public int getStoreId() {
        try {
            return Integer.parseInt(storeId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void updateStoreId() {
        String code = getStoreViewId();
        for (JCStore store : storeViewList) {
            if (code.equals(store.store_code) && store.store_id != null) {
                storeId = store.store_id;
                return;
            }
        }
    }
}
