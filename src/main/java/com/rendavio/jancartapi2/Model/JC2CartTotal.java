/*
 * Holds a cart's totals from a server response and carries them between Android components.
 * parseJSON fills the amounts from the base_* keys and builds itemMap, one Item per cart line
 * keyed by item id. The Parcel constructor and writeToParcel must read and write fields in exactly
 * the same order. They pass itemMap as one Serializable object, so Item's own Parcelable methods
 * are not used on that path.
 */
package com.rendavio.jancartapi2.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JC2CartTotal implements Parcelable, Serializable{

    public double grand_total;

    /**
     * parseJSON leaves the three reward-point fields at -1; only the Parcel path carries other
     * values.
     */
    public int rewardPoints = -1;

    public int earnRewardPoints = -1;

    public int spendRewardPoints = -1;

    public double subtotal;

    public double subtotal_with_discount;

    public double discount_amount;

    public String couponCode;

    public double shipping_amount;

    public double shipping_discount_amount;

    public double tax_amount;

    public double shipping_tax_amount;

    /**
     * Insertion order keeps items in the order of the JSON array; a repeated item_id replaces the
     * earlier Item but keeps its original position.
     */
    protected LinkedHashMap<Integer, Item> itemMap = new LinkedHashMap<>();

    public JC2CartTotal() {
    }

    /**
     * Returns a new list on each call, so adding to or removing from it does not change itemMap;
     * items come back in map order.
     */
    public ArrayList<Item> getItemList() {
        return new ArrayList<>(itemMap.values());
    }

    /**
     * Each missing or non-numeric total falls back to 0 instead of throwing, and a missing or
     * empty items array leaves itemMap empty.
     */
    public static JC2CartTotal parseJSON(JSONObject jsonObject) throws JSONException {
        JC2CartTotal CartTotal = new JC2CartTotal();
        CartTotal.grand_total = jsonObject.optDouble("base_grand_total", 0);
        CartTotal.subtotal = jsonObject.optDouble("base_subtotal", 0);
        CartTotal.subtotal_with_discount = jsonObject.optDouble("base_subtotal_with_discount", 0);
        CartTotal.shipping_amount = jsonObject.optDouble("base_shipping_amount", 0);
        CartTotal.shipping_discount_amount = jsonObject.optDouble("base_shipping_discount_amount", 0);
        CartTotal.tax_amount = jsonObject.optDouble("base_tax_amount", 0);
        CartTotal.shipping_tax_amount = jsonObject.optDouble("base_shipping_tax_amount", 0);
        CartTotal.couponCode = jsonObject.optString("coupon_code", null);
        CartTotal.discount_amount = jsonObject.optDouble("base_discount_amount", 0);
        JSONArray itemsJsonArray = jsonObject.optJSONArray("items");
        if (itemsJsonArray != null && itemsJsonArray.length() > 0) {
            for (int i = 0; i < itemsJsonArray.length(); i++) {
                // An item missing any of its six keys is dropped on its own, and the rest of the
                // array still parses.
                try {
                    JSONObject itemJsonObject = itemsJsonArray.getJSONObject(i);
                    Item item = new Item();
                    item.item_id = itemJsonObject.getInt("item_id");
                    item.price = itemJsonObject.getDouble("base_price");
                    item.qty = itemJsonObject.getInt("qty");
                    item.row_total = itemJsonObject.getDouble("base_row_total");
                    // The sign is flipped: a base_discount_amount of 5.0 is stored as -5.0, and
                    // -5.0 as 5.0.
                    item.discount_amount = itemJsonObject.getDouble("base_discount_amount") * -1;
                    item.tax_amount = itemJsonObject.getDouble("base_tax_amount");
                    if (CartTotal.itemMap == null) {
                        CartTotal.itemMap = new LinkedHashMap<>();
                    }
                    CartTotal.itemMap.put(item.item_id, item);
                } catch (JSONException e) {
                    // Skip malformed items
                }
            }
        }
        return CartTotal;
    }


    /**
     * Reads the fields in the order writeToParcel writes them; changing one side without the other
     * shifts every later value. itemMap comes back through Java serialization as a raw
     * LinkedHashMap.
     */
    protected JC2CartTotal(Parcel in) {
        grand_total = in.readDouble();
        subtotal = in.readDouble();
        subtotal_with_discount = in.readDouble();
        discount_amount = in.readDouble();
        couponCode = in.readString();
        shipping_amount = in.readDouble();
        shipping_discount_amount = in.readDouble();
        tax_amount = in.readDouble();
        shipping_tax_amount = in.readDouble();
        rewardPoints = in.readInt();
        earnRewardPoints = in.readInt();
        spendRewardPoints = in.readInt();
        itemMap = (LinkedHashMap) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(grand_total);
        dest.writeDouble(subtotal);
        dest.writeDouble(subtotal_with_discount);
        dest.writeDouble(discount_amount);
        dest.writeString(couponCode);
        dest.writeDouble(shipping_amount);
        dest.writeDouble(shipping_discount_amount);
        dest.writeDouble(tax_amount);
        dest.writeDouble(shipping_tax_amount);
        dest.writeInt(rewardPoints);
        dest.writeInt(earnRewardPoints);
        dest.writeInt(spendRewardPoints);
        // The whole map goes through Java serialization, which works because Item is Serializable.
        dest.writeSerializable(itemMap);
    }

    /**
     * Android's Parcelable machinery calls this to rebuild totals from a Parcel.
     */
    public static final Creator<JC2CartTotal> CREATOR = new Creator<JC2CartTotal>() {
        @Override
        public JC2CartTotal createFromParcel(Parcel in) {
            return new JC2CartTotal(in);
        }

        @Override
        public JC2CartTotal[] newArray(int size) {
            return new JC2CartTotal[size];
        }
    };

    /**
     * Amounts for one cart line. The fields are package-private, so only code in this package can
     * read them.
     */
    public static class Item implements Parcelable, Serializable{

        int item_id;

        double price;

        int qty;

        double row_total;

        double discount_amount;

        double tax_amount;



        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six fields in the order Item(Parcel) reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.item_id);
            dest.writeDouble(this.price);
            dest.writeInt(this.qty);
            dest.writeDouble(this.row_total);
            dest.writeDouble(this.discount_amount);
            dest.writeDouble(this.tax_amount);
        }

        public Item() {
        }

        protected Item(Parcel in) {
            this.item_id = in.readInt();
            this.price = in.readDouble();
            this.qty = in.readInt();
            this.row_total = in.readDouble();
            this.discount_amount = in.readDouble();
            this.tax_amount = in.readDouble();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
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
}
