/*
 * Collects what a shopper picked for one product (quantity, custom options, configurable
 * attributes and bundle selections), keyed by integer ids in sparse arrays, and turns it into the
 * JSON object a cart request sends. cloneBuyRequest and isIdentical let callers copy a request and
 * later test whether it changed. getJsonObject writes only the fields that are set.
 */
package com.rendavio.jancartapi2.Model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCBuyRequest {

    public int itemId;
    public int productId;
    public int qty;
    /**
     * Custom option id to chosen value id, written under "options".
     */
    public SparseIntArray options;
    /**
     * Attribute id to chosen option id, written under "super_attribute".
     */
    public SparseIntArray superAttributes;
    public int wishlistItemId;
    /**
     * Bundle option id to the set of selected choice ids; it is written only together with
     * bundleOptionQties.
     */
    public SparseArray<Set<Integer>> bundleOptions;
    public SparseIntArray bundleOptionQties;
    public int originalItemId = 0;

    public JCBuyRequest() {

    }

    /**
     * Copies originalItemId, productId, qty and the four id maps. The sparse array clones copy the
     * arrays, while each Set in bundleOptions stays shared with the source.
     */
    public static JCBuyRequest cloneBuyRequest(JCBuyRequest buyRequest) {

        JCBuyRequest copy = new JCBuyRequest();

        copy.originalItemId = buyRequest.originalItemId;
        copy.productId = buyRequest.productId;
        copy.qty = buyRequest.qty;

        if (buyRequest.options != null) {
            copy.options = buyRequest.options.clone();
        }

        if (buyRequest.superAttributes != null) {
            copy.superAttributes = buyRequest.superAttributes.clone();
        }

        if (buyRequest.bundleOptions != null) {
            copy.bundleOptions = buyRequest.bundleOptions.clone();
        }

        if (buyRequest.bundleOptionQties != null) {
            copy.bundleOptionQties = buyRequest.bundleOptionQties.clone();
        }

        return copy;
    }

    /**
     * Compares the same fields cloneBuyRequest copies. A map that is null on one side and set on
     * the other counts as a difference, while two nulls match.
     */
    public boolean isIdentical(JCBuyRequest request) {

        if (this.originalItemId != request.originalItemId
                || this.productId != request.productId
                || this.qty != request.qty) {
            return false;
        }

        if ((this.options == null && request.options != null)
                || (this.options != null && !sameEntries(this.options, request.options))) {
            return false;
        }

        if ((this.superAttributes == null && request.superAttributes != null)
                || (this.superAttributes != null && !sameEntries(this.superAttributes, request.superAttributes))) {
            return false;
        }

        if ((this.bundleOptions == null && request.bundleOptions != null)
                || (this.bundleOptions != null && !sameEntries(this.bundleOptions, request.bundleOptions))) {
            return false;
        }

        if ((this.bundleOptionQties == null && request.bundleOptionQties != null)
                || (this.bundleOptionQties != null && !sameEntries(this.bundleOptionQties, request.bundleOptionQties))) {
            return false;
        }

        return true;
    }

    /**
     * Compares by index, which is the same as comparing by key because sparse arrays keep their
     * keys sorted ascending; a null b or a size mismatch fails at once.
     */
    private static boolean sameEntries(SparseIntArray a, SparseIntArray b) {
        if (b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.keyAt(i) != b.keyAt(i) || a.valueAt(i) != b.valueAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Values are compared with equals, so two bundle selections match when their Sets hold the
     * same ids.
     */
    private static boolean sameEntries(SparseArray<?> a, SparseArray<?> b) {
        if (b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object va = a.valueAt(i);
            Object vb = b.valueAt(i);
            if (a.keyAt(i) != b.keyAt(i) || (va == null ? vb != null : !va.equals(vb))) {
                return false;
            }
        }
        return true;
    }

    public JSONObject getJsonObject() {

        JSONObject data = new JSONObject();

        try {

            // A product id of zero is treated as unset and left out.
            if (productId != 0) {
                data.put("product", productId);
            }

            if (wishlistItemId != 0) {
                data.put("item_id", wishlistItemId);
            }

            data.put("qty", qty);

            // Written after the wishlist id, so when both are set itemId wins: wishlistItemId 4
            // and itemId 9 give "item_id": 9.
            if (itemId > 0) {
                data.put("item_id", itemId);
            }

            if (originalItemId > 0) {
                data.put("original_item_id", originalItemId);
            }


            if (options != null && options.size() > 0) {

                JSONObject optionJsonObject = new JSONObject();

                for (int i = 0; i < options.size(); i++) {
                    int option_id = options.keyAt(i);
                    // Looking up by key gives the same value as valueAt(i). Ids and values are
                    // both written as strings, so key 3 with value 15 gives "3": "15".
                    int option_value = options.get(option_id);
                    optionJsonObject.put(String.valueOf(option_id), String.valueOf(option_value));
                }

                data.put("options", optionJsonObject);
            }


            if (superAttributes != null && superAttributes.size() > 0) {

                JSONObject optionJsonObject = new JSONObject();

                for (int i = 0; i < superAttributes.size(); i++) {
                    int option_id = superAttributes.keyAt(i);
                    int option_value = superAttributes.get(option_id);
                    optionJsonObject.put(String.valueOf(option_id), String.valueOf(option_value));
                }

                data.put("super_attribute", optionJsonObject);
            }


            // Both bundle maps must be non-empty; if either is null or empty, neither key is
            // written.
            if (bundleOptions != null && bundleOptions.size() > 0 && bundleOptionQties != null && bundleOptionQties.size() > 0) {

                JSONObject optionJsonObject = new JSONObject();

                for (int i = 0; i < bundleOptions.size(); i++) {
                    int option_id = bundleOptions.keyAt(i);
                    Set<Integer> option_values = bundleOptions.get(option_id);

                    // Each id set becomes a JSON array in the Set's iteration order.
                    optionJsonObject.put(String.valueOf(option_id), new JSONArray(option_values));
                }

                data.put("bundle_option", optionJsonObject);


                JSONObject qtyJsonObject = new JSONObject();

                for (int i = 0; i < bundleOptionQties.size(); i++) {
                    int option_id = bundleOptionQties.keyAt(i);
                    int option_value = bundleOptionQties.get(option_id);
                    qtyJsonObject.put(String.valueOf(option_id), String.valueOf(option_value));
                }

                data.put("bundle_option_qty", qtyJsonObject);
            }


        } catch (JSONException e) {
            // JSON errors are only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }

        return data;
    }

}
