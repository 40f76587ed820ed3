/*
 * Maps one cart line between the app and JSON: parseJson builds an item from a server response,
 * toJson wraps one in a "cartItem" request body, and the copy constructor gives a copy its own
 * option maps to edit. Items are ordered, compared and hashed only by item_id, so two objects with
 * the same id but different quantities or options count as the same item in sorted lists, sets and
 * maps.
 */
package com.rendavio.jancartapi2.Model;

import android.support.annotation.NonNull;

import com.rendavio.jancartapi2.Utils.CommonUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JC2CartItem<T extends AbstractProduct> implements Comparable<JC2CartItem>, Serializable {

    public int item_id;

    public int quote_id;

    public String sku;

    public double price;

    public int qty;

    public double row_total;

    public double discount_amount;

    public double tax_amount;

    /**
     * Neither parseJson nor toJson reads or sets this field.
     */
    public T product;

    /**
     * Keyed by option id; these are the only options toJson sends, and a repeated option_id in
     * parsed JSON keeps the last value.
     */
    public HashMap<String, String> customOptions = new HashMap<>();

    /**
     * Filled by parseJson from configurable_item_options but never written by toJson.
     */
    public HashMap<String, String> configurableOptions = new HashMap<>();

    public JC2CartItem() {
    }

    /**
     * Copy constructor. The copy gets its own customOptions and configurableOptions maps, so editing
     * its options leaves the source untouched; a null source map becomes an empty one. product is shared by reference,
     * not copied.
     */
    public JC2CartItem(JC2CartItem<T> cartItem) {
        this.item_id = cartItem.item_id;
        this.quote_id = cartItem.quote_id;
        this.sku = cartItem.sku;
        this.price = cartItem.price;
        this.qty = cartItem.qty;
        this.row_total = cartItem.row_total;
        this.discount_amount = cartItem.discount_amount;
        this.tax_amount = cartItem.tax_amount;
        this.product = cartItem.product;
        this.customOptions = cartItem.customOptions != null
                ? new HashMap<String, String>(cartItem.customOptions)
                : new HashMap<String, String>();
        this.configurableOptions = cartItem.configurableOptions != null
                ? new HashMap<String, String>(cartItem.configurableOptions)
                : new HashMap<String, String>();
    }

    /**
     * Sends only item_id, quote_id, sku and qty plus custom options, so price and the totals are
     * left out. Options go under camelCase keys (productOption, extensionAttributes, optionId,
     * optionValue), unlike the snake_case keys parseJson reads, and the block is left out when the
     * map is empty. Example: {"5":"red"} yields custom_options
     * [{"optionId":"5","optionValue":"red"}].
     */
    public JSONObject toJson() throws JSONException {
        JSONObject request = new JSONObject();
        JSONObject cartItemObject = new JSONObject();
        cartItemObject.put("item_id", this.item_id);
        cartItemObject.put("quote_id", this.quote_id);
        cartItemObject.put("sku", this.sku);
        cartItemObject.put("qty", this.qty);
        if (customOptions != null && customOptions.size() > 0) {
            JSONObject productOption = new JSONObject();
            JSONObject extensionAttributes = new JSONObject();
            JSONArray customOptionArray = new JSONArray();
            // HashMap iteration order decides the array order, so options are not guaranteed to go
            // out in the order they were added.
            for (String key : this.customOptions.keySet()) {
                String value = this.customOptions.get(key);
                JSONObject customOption = new JSONObject();
                customOption.put("optionId", key);
                customOption.put("optionValue", value);
                customOptionArray.put(customOption);
            }
            extensionAttributes.put("custom_options", customOptionArray);
            productOption.put("extensionAttributes", extensionAttributes);
            cartItemObject.put("productOption", productOption);
        }
        request.put("cartItem", cartItemObject);
        return request;
    }

    /**
     * Throws if item_id, quote_id, sku, qty or price is missing or of the wrong type; the nested
     * option blocks are all optional. row_total, discount_amount and tax_amount are not read, so
     * they stay 0.
     */
    public static <T extends AbstractProduct> JC2CartItem<T> parseJson(JSONObject jsonObject) throws Exception {
        JC2CartItem<T> cartItem = new JC2CartItem<>();
        cartItem.item_id = jsonObject.getInt("item_id");
        cartItem.quote_id = jsonObject.getInt("quote_id");
        // The raw sku goes through CommonUtil.trimLastHyphen before it is stored.
        cartItem.sku = CommonUtil.trimLastHyphen(jsonObject.getString("sku"));
        cartItem.qty = jsonObject.getInt("qty");
        cartItem.price = jsonObject.getDouble("price");
        if (jsonObject.has("product_option")) {
            JSONObject productOptionJson = jsonObject.getJSONObject("product_option");
            if (productOptionJson.has("extension_attributes")) {
                JSONObject extensionAttributesJson = productOptionJson.getJSONObject("extension_attributes");
                if (extensionAttributesJson.has("custom_options")) {
                    JSONArray customOptionsJsonArray = extensionAttributesJson.optJSONArray("custom_options");
                    // A value that is not an array, or an empty array, leaves the default empty
                    // map in place; an entry missing option_id or option_value throws and aborts
                    // the whole parse.
                    if (customOptionsJsonArray != null && customOptionsJsonArray.length() > 0) {
                        cartItem.customOptions = new HashMap<>();
                        for (int i = 0; i < customOptionsJsonArray.length(); i++) {
                            JSONObject customOptionJson = customOptionsJsonArray.getJSONObject(i);
                            String optionId = customOptionJson.getString("option_id");
                            String optionValue = customOptionJson.getString("option_value");
                            cartItem.customOptions.put(optionId, optionValue);
                        }
                    }
                }

                if (extensionAttributesJson.has("configurable_item_options")) {
                    JSONArray configurableOptionsJsonArray = extensionAttributesJson.optJSONArray("configurable_item_options");
                    if (configurableOptionsJsonArray != null && configurableOptionsJsonArray.length() > 0) {
                        cartItem.configurableOptions = new HashMap<>();
                        for (int i = 0; i < configurableOptionsJsonArray.length(); i++) {
                            JSONObject customOptionJson = configurableOptionsJsonArray.getJSONObject(i);
                            String optionId = customOptionJson.getString("option_id");
                            String optionValue = customOptionJson.getString("option_value");
                            cartItem.configurableOptions.put(optionId, optionValue);
                        }
                    }
                }
            }
        }
        return cartItem;
    }

    /**
     * Sorts ascending by item_id: comparing id 5 with id 9 returns -4.
     */
    @Override
    public int compareTo(@NonNull JC2CartItem another) {
        return this.item_id - another.item_id;
    }

    /**
     * Any JC2CartItem with the same item_id matches, whatever its type argument or other fields;
     * hashCode below returns that same id, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof JC2CartItem && this.item_id == ((JC2CartItem) o).item_id;
    }

    @Override
    public int hashCode() {
        return this.item_id;
    }
}
