/*
 * Cart model built from a JSON object by parseJSON and passed between Android components as a
 * Parcelable. Required top-level fields throw when absent, while the shipping block, each item and
 * the currency are parsed in their own try blocks, so a bad part is skipped or defaulted instead
 * of failing the cart. Items are kept in itemMap by item_id in arrival order, and writeToParcel
 * and the Parcel constructor must handle fields in the same order.
 */
package com.rendavio.jancartapi2.Model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rendavio.jancartapi2.Utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JC2Cart implements Parcelable, Serializable {

    public int id;
    public Date created_at;
    public Date updated_at;
    public int items_count;
    public int items_qty;
    public JCAddress billing_address;
    public JCAddress shipping_address;
    public JCShippingMethod shipping_method;

    public JCCurrency quoteCurrency;

    /**
     * One cart line, identified by item_id for equality and hashing.
     */
    public static class Item implements Parcelable, Serializable {
        public int item_id;
        public String sku;
        public int qty;
        public int quote_id;

        public static Item parseJson(JSONObject object) throws JSONException{
            Item item = new Item();
            // Each of the four keys is required; a missing or non-numeric value throws
            // JSONException, which parseJSON catches per item.
            item.item_id = object.getInt("item_id");
            item.sku = CommonUtil.trimLastHyphen(object.getString("sku"));
            item.qty = object.getInt("qty");
            item.quote_id = object.getInt("quote_id");
            return item;
        }

        @Override
        public boolean equals(Object obj) {
            // Items match on item_id alone; any non-Item object is compared by identity and so
            // never matches.
            boolean same = false;
            if(obj != null){
                if(obj instanceof Item){
                    same = ((Item) obj).item_id == this.item_id;
                } else {
                    same = super.equals(obj);
                }
            }
            return same;
        }

        @Override
        public int hashCode() {
            return item_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the order read in Item(Parcel).
            dest.writeInt(this.item_id);
            dest.writeString(this.sku);
            dest.writeInt(this.qty);
            dest.writeInt(this.quote_id);
        }

        public Item() {
        }

        protected Item(Parcel in) {
            this.item_id = in.readInt();
            this.sku = in.readString();
            this.qty = in.readInt();
            this.quote_id = in.readInt();
        }

        /**
         * Lets Android rebuild an Item from a Parcel through the protected constructor.
         */
        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /**
     * Keyed by item_id in insertion order; a later item with the same id replaces the value but
     * keeps the first position.
     */
    protected LinkedHashMap<Integer, Item> itemMap = new LinkedHashMap<>();

    /**
     * Skips items whose sku is null; order follows the map.
     */
    public ArrayList<String> getItemSkuList(){
        ArrayList<String> list = new ArrayList<>();
        for(Item i : this.itemMap.values()){
            if(i.sku != null) {
                list.add(i.sku);
            }
        }
        return list;
    }

    public JC2Cart(){

    }

    public static JC2Cart parseJSON(JSONObject jsonObject) throws JSONException {
        JC2Cart cart = new JC2Cart();
        // These six reads are required: a missing key throws JSONException out of parseJSON.
        cart.id = jsonObject.getInt("id");
        cart.created_at = CommonUtil.parseDate(jsonObject.getString("created_at"));
        cart.updated_at = CommonUtil.parseDate(jsonObject.getString("updated_at"));
        cart.items_count = jsonObject.getInt("items_count");
        cart.items_qty = jsonObject.getInt("items_qty");
        cart.billing_address = JCAddress.parseJson(jsonObject.getJSONObject("billing_address"));

        if(jsonObject.has("extension_attributes")) {
            try {
                // Any failure in this block is swallowed and fields already set stay, so a missing
                // method string leaves shipping_address filled but shipping_method null.
                JSONObject extensionAttributesJson = jsonObject.getJSONObject("extension_attributes");
                if(extensionAttributesJson.has("shipping_assignments")) {
                    JSONArray shippingAssignmentsJsonArray = extensionAttributesJson.getJSONArray("shipping_assignments");
                    // Only the first shipping assignment is read.
                    JSONObject shippingAssignmentJson = shippingAssignmentsJsonArray.getJSONObject(0);

                    if(shippingAssignmentJson.has("shipping")){
                        JSONObject shippingJson = shippingAssignmentJson.getJSONObject("shipping");

                        cart.shipping_address = JCAddress.parseJson(shippingJson.getJSONObject("address"));

                        JCShippingMethod jcShippingMethod = null;

                        String method = shippingJson.getString("method");
                        if (!TextUtils.isEmpty(method)) {
                            try {
                                // Splits on underscores, e.g. abc_xyz gives method abc and carrier
                                // xyz; a third part is ignored, and a string without an underscore
                                // throws, leaving the method null.
                                String[] method_split = method.split("_");
                                String methodCode = method_split[0];
                                String carrierCode = method_split[1];

                                jcShippingMethod = new JCShippingMethod();
                                jcShippingMethod.methodCode = methodCode;
                                jcShippingMethod.carrierCode = carrierCode;
                            } catch (Exception e){
                            }
                        }
                        cart.shipping_method = jcShippingMethod;
                    }
                }
            } catch (Exception e){

            }
        }

        JSONArray itemsJson = jsonObject.optJSONArray("items");
        // optJSONArray yields null when items is missing; each item is parsed on its own, so an
        // unreadable item is skipped and the rest are kept.
        if(itemsJson != null && itemsJson.length() > 0){
            for(int i=0;i<itemsJson.length();i++){
                try {
                    JSONObject itemJson = itemsJson.getJSONObject(i);
                    Item item = Item.parseJson(itemJson);
                    // Guard for a null map; on a freshly built cart the field initializer already
                    // provides one.
                    if(cart.itemMap == null){
                        cart.itemMap = new LinkedHashMap<>();
                    }
                    cart.itemMap.put(item.item_id, item);
                } catch (JSONException je){

                }
            }
        }

        try {
            // Any missing currency key replaces the whole currency with empty codes and rate 1.0.
            JSONObject currencyJson = jsonObject.getJSONObject("currency");
            cart.quoteCurrency = new JCCurrency();
            cart.quoteCurrency.baseCurrency = currencyJson.getString("base_currency_code");
            cart.quoteCurrency.toCurrency = currencyJson.getString("quote_currency_code");
            cart.quoteCurrency.rate = currencyJson.getDouble("base_to_quote_rate");
        } catch (Exception e){
            cart.quoteCurrency = new JCCurrency();
            cart.quoteCurrency.baseCurrency = "";
            cart.quoteCurrency.toCurrency = "";
            cart.quoteCurrency.rate = 1.0;
        }


        return cart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // -1 marks a null date; the Parcel constructor maps -1 back to null.
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeLong(this.updated_at != null ? this.updated_at.getTime() : -1);
        dest.writeInt(this.items_count);
        dest.writeInt(this.items_qty);
        // These objects go through Java serialization inside the Parcel, in the same order the
        // constructor reads them back.
        dest.writeSerializable(this.billing_address);
        dest.writeSerializable(this.shipping_address);
        dest.writeSerializable(this.shipping_method);
        dest.writeSerializable(this.quoteCurrency);
        dest.writeSerializable(this.itemMap);
    }

    protected JC2Cart(Parcel in) {
        this.id = in.readInt();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpUpdated_at = in.readLong();
        this.updated_at = tmpUpdated_at == -1 ? null : new Date(tmpUpdated_at);
        this.items_count = in.readInt();
        this.items_qty = in.readInt();
        this.billing_address = (JCAddress) in.readSerializable();
        this.shipping_address = (JCAddress) in.readSerializable();
        this.shipping_method = (JCShippingMethod) in.readSerializable();
        this.quoteCurrency = (JCCurrency) in.readSerializable();
        // Unchecked cast of the serialized map written by writeToParcel.
        this.itemMap = (LinkedHashMap<Integer, Item>) in.readSerializable();
    }

    /**
     * Rebuilds carts through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<JC2Cart> CREATOR = new Parcelable.Creator<JC2Cart>() {
        @Override
        public JC2Cart createFromParcel(Parcel source) {
            return new JC2Cart(source);
        }

        @Override
        public JC2Cart[] newArray(int size) {
            return new JC2Cart[size];
        }
    };
}
