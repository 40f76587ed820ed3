/*
 * Joins a cart, its totals and the matching product objects into one detailed cart whose items
 * carry quantity, prices and product, and keeps that view in step when fresh totals arrive.
 * createJCCartDetailed builds it in one pass, and setCart and setCartTotal refresh it later.
 * setCartTotal merges the new per-item totals into the detailed items and drops items the totals
 * no longer list. Stock data can then be attached per sku to find items that cannot be filled, and
 * the whole object, both private maps included, travels through a Parcel.
 */
package com.rendavio.jancartapi2.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JCCartDetailed<T extends AbstractProduct> extends JC2Cart {

    public double grand_total;
    public double subtotal;
    public double subtotal_with_discount;
    public double discount_amount;
    public String couponCode;
    public double shipping_amount;
    public double shipping_discount_amount;
    public double tax_amount;
    public double shipping_tax_amount;

    /**
     * These stay at -1 until they are copied from a cart total.
     */
    public int rewardPoints = -1;
    public int earnRewardPoints = -1;
    public int spendRewardPoints = -1;


    /**
     * Per-item totals keyed by item id, copied from the last cart total and read by mergeData.
     */
    private LinkedHashMap<Integer, JC2CartTotal.Item> cartTotalItemMap = new LinkedHashMap<>();
    /**
     * Detailed items keyed by item id in insertion order; this map is the source for
     * getCartItemList.
     */
    private LinkedHashMap<Integer, JC2CartItem<T>> cartItemHashMap = new LinkedHashMap<>();


    /**
     * Copies the cart and total fields. Then, for each cart item whose sku matches a product, it
     * builds a detailed item from three sources: ids and qty from itemMap, prices from the total
     * item, and the product itself. Detailed items are built only when products, itemMap and total
     * items are all non-empty. Every matched item_id must be in both itemMap and the total map,
     * because item and totalItem are read without null checks.
     */
    public static <T extends AbstractProduct> JCCartDetailed createJCCartDetailed(JC2Cart eachCart, JC2CartTotal cartTotal, ArrayList<T> productArray, ArrayList<JC2CartItem<T>> cartItemList) {

        JCCartDetailed<T> cart = new JCCartDetailed<>();

        cart.id = eachCart.id;
        cart.created_at = eachCart.created_at;
        cart.updated_at = eachCart.updated_at;
        cart.items_qty = eachCart.items_qty;
        cart.items_count = eachCart.items_count;
        cart.shipping_address = eachCart.shipping_address;
        cart.billing_address = eachCart.billing_address;
        cart.shipping_method = eachCart.shipping_method;
        // Copied so that later removals in mergeData leave the source cart's map unchanged.
        cart.itemMap = new LinkedHashMap<>(eachCart.itemMap);
        cart.quoteCurrency = eachCart.quoteCurrency;

        cart.grand_total = cartTotal.grand_total;
        cart.subtotal = cartTotal.subtotal;
        cart.subtotal_with_discount = cartTotal.subtotal_with_discount;
        cart.discount_amount = cartTotal.discount_amount;
        cart.couponCode = cartTotal.couponCode;
        cart.shipping_amount = cartTotal.shipping_amount;
        cart.shipping_discount_amount = cartTotal.shipping_discount_amount;
        cart.tax_amount = cartTotal.tax_amount;
        cart.shipping_tax_amount = cartTotal.shipping_tax_amount;
        cart.cartTotalItemMap = new LinkedHashMap<>(cartTotal.itemMap);
        cart.rewardPoints = cartTotal.rewardPoints;
        cart.earnRewardPoints = cartTotal.earnRewardPoints;
        cart.spendRewardPoints = cartTotal.spendRewardPoints;

        if (productArray != null && productArray.size() > 0 && cart.itemMap != null && cart.itemMap.size() > 0 && cart.cartTotalItemMap != null && cart.cartTotalItemMap.size() > 0) {


            HashMap<String, Integer> skuItemIdMap = new HashMap<>();
            for (JC2Cart.Item i : cart.itemMap.values()) {
                skuItemIdMap.put(i.sku, i.item_id);
            }


            for (JC2CartItem<T> data : cartItemList) {

                for (T product : productArray) {

                    // The map is keyed by item id. A cart item whose sku matches several products
                    // is rebuilt for each match, and only the last one stays.
                    if (product.sku.equals(data.sku)) {

                        int itemId = data.item_id;
                        JC2Cart.Item item = cart.itemMap.get(itemId);
                        JC2CartItem<T> jcCartItemProduct = new JC2CartItem<>();
                        JC2CartTotal.Item totalItem = cart.cartTotalItemMap.get(itemId);

                        jcCartItemProduct.item_id = item.item_id;
                        jcCartItemProduct.quote_id = item.quote_id;
                        jcCartItemProduct.qty = item.qty;
                        jcCartItemProduct.sku = product.sku;

                        jcCartItemProduct.price = totalItem.price;
                        jcCartItemProduct.row_total = totalItem.row_total;
                        jcCartItemProduct.discount_amount = totalItem.discount_amount;
                        jcCartItemProduct.tax_amount = totalItem.tax_amount;

                        jcCartItemProduct.product = product;

                        // Custom options are copied only when present; otherwise the detailed item
                        // keeps its default.
                        if (data.customOptions != null && data.customOptions.size() > 0) {
                            jcCartItemProduct.customOptions = new HashMap<>(data.customOptions);
                        }
                        cart.cartItemHashMap.put(jcCartItemProduct.item_id, jcCartItemProduct);

                    }
                }
            }
        }

        return cart;
    }

    /**
     * Returns a new list on each call, in insertion order, so callers can change the list without
     * touching the map; the items themselves are shared.
     */
    public ArrayList<JC2CartItem<T>> getCartItemList() {

        if (cartItemHashMap.size() > 0) {
            return new ArrayList<>(cartItemHashMap.values());
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * mergeData reads itemMap, so calling this before setCartTotal lets the merge work on the
     * fresh item map.
     */
    public void setCart(JC2Cart eachCart) {

        this.id = eachCart.id;
        this.created_at = eachCart.created_at;
        this.updated_at = eachCart.updated_at;
        this.items_qty = eachCart.items_qty;
        this.items_count = eachCart.items_count;
        this.shipping_address = eachCart.shipping_address;
        this.billing_address = eachCart.billing_address;
        this.itemMap = new LinkedHashMap<>(eachCart.itemMap);
    }

    public void setCartTotal(JC2CartTotal cartTotal) {

        this.grand_total = cartTotal.grand_total;
        this.subtotal = cartTotal.subtotal;
        this.subtotal_with_discount = cartTotal.subtotal_with_discount;
        this.discount_amount = cartTotal.discount_amount;
        this.couponCode = cartTotal.couponCode;
        this.shipping_amount = cartTotal.shipping_amount;
        this.shipping_discount_amount = cartTotal.shipping_discount_amount;
        this.tax_amount = cartTotal.tax_amount;
        this.shipping_tax_amount = cartTotal.shipping_tax_amount;
        // Copied before mergeData so the merge runs against the new totals.
        this.cartTotalItemMap = new LinkedHashMap<>(cartTotal.itemMap);
        this.rewardPoints = cartTotal.rewardPoints;
        this.earnRewardPoints = cartTotal.earnRewardPoints;
        this.spendRewardPoints = cartTotal.spendRewardPoints;

        mergeData();

    }

    /**
     * Brings detailed items in line with cartTotalItemMap. Items still listed get the total's qty,
     * price, row total, discount and tax, and items missing from it are removed from both itemMap
     * and cartItemHashMap. Example: totals for ids 5 and 7, with detailed items 5, 7 and 9, leave
     * 5 and 7 updated, drop 9 and set items_count to 2. items_qty is reset only in the empty case.
     */
    private void mergeData() {

        if (cartTotalItemMap == null || cartTotalItemMap.size() <= 0) {
            // no totals left: treat the cart as empty
            this.items_count = 0;
            this.items_qty = 0;
            this.cartItemHashMap.clear();
            this.itemMap.clear();
            return;
        }

        ArrayList<Integer> removedId = new ArrayList<>();

        // items_count follows the number of total lines, not the number of detailed items.
        this.items_count = cartTotalItemMap.size();

        for (Integer cartItemId : cartItemHashMap.keySet()) {

            if (cartTotalItemMap.get(cartItemId) != null) {

                JC2CartTotal.Item internalTotalItem = cartTotalItemMap.get(cartItemId);
                // Every detailed item id must be in itemMap, since internalItem is used without a
                // null check.
                JC2Cart.Item internalItem = itemMap.get(cartItemId);
                JC2CartItem item = cartItemHashMap.get(cartItemId);

                internalItem.qty = internalTotalItem.qty;
                item.qty = internalTotalItem.qty;
                item.price = internalTotalItem.price;
                item.row_total = internalTotalItem.row_total;
                item.discount_amount = internalTotalItem.discount_amount;
                item.tax_amount = internalTotalItem.tax_amount;

            } else {
                // Ids are collected here rather than removed, because removing from
                // cartItemHashMap while iterating its keySet would throw
                // ConcurrentModificationException.
                removedId.add(cartItemId);
            }
        }

        if (removedId.size() <= 0) {
            return;
        }

        for (Integer removedCartItemId : removedId) {

            Iterator<Map.Entry<Integer, JC2Cart.Item>> iter = itemMap.entrySet().iterator();

            while (iter.hasNext()) {

                Map.Entry<Integer, JC2Cart.Item> entry = iter.next();

                // The key is unboxed and compared as an int, so it matches by value rather than by
                // Integer identity.
                if (entry.getKey() == removedCartItemId.intValue()) {
                    iter.remove();
                }
            }

            Iterator<Map.Entry<Integer, JC2CartItem<T>>> iter2 = cartItemHashMap.entrySet().iterator();

            while (iter2.hasNext()) {

                Map.Entry<Integer, JC2CartItem<T>> entry = iter2.next();

                if (entry.getKey() == removedCartItemId.intValue()) {
                    iter2.remove();
                }
            }
        }
    }


    /**
     * Looks up stock by sku. An item whose sku is not in all_stock gets null stock and then counts
     * as out of stock in getOutOfStockItemList. Each item must carry a product.
     */
    public void updateInventory(HashMap<String, JCProductInventoryStock> all_stock) {

        ArrayList<JC2CartItem<T>> itemList = getCartItemList();

        for (JC2CartItem<T> item : itemList) {
            item.product.inventoryStock = all_stock.get(item.sku);
        }
    }

    /**
     * An item is listed when it has no stock data, when the stock is not available, or when the
     * stock qty is below the item qty: stock 2 against qty 3 is listed, and stock 3 against qty 3
     * is not.
     */
    public ArrayList<JC2CartItem<T>> getOutOfStockItemList() {

        ArrayList<JC2CartItem<T>> result;

        ArrayList<JC2CartItem<T>> itemList = this.getCartItemList();

        if (itemList.size() > 0) {

            ArrayList<JC2CartItem<T>> outOfShockItemList = new ArrayList<>();
            for (JC2CartItem<T> item :
                    itemList) {

                if (item.product.inventoryStock != null) {

                    if (!item.product.inventoryStock.isAvalible() || item.product.inventoryStock.qty < item.qty) {
                        outOfShockItemList.add(item);
                    }

                } else {
                    outOfShockItemList.add(item);
                }
            }
            result = new ArrayList<>(outOfShockItemList);

        } else {
            result = new ArrayList<>();
        }

        return result;
    }


    public JCCartDetailed() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the parent's fields;
     * changing only one of the two orders corrupts every later field.
     */
    protected JCCartDetailed(Parcel in) {
        super(in);
        this.grand_total = in.readDouble();
        this.subtotal = in.readDouble();
        this.subtotal_with_discount = in.readDouble();
        this.discount_amount = in.readDouble();
        this.couponCode = in.readString();
        this.shipping_amount = in.readDouble();
        this.shipping_discount_amount = in.readDouble();
        this.tax_amount = in.readDouble();
        this.shipping_tax_amount = in.readDouble();

        // The maps come back through Java serialization, so their keys and values must be
        // Serializable.
        this.cartTotalItemMap = (LinkedHashMap) in.readSerializable();
        this.cartItemHashMap = (LinkedHashMap) in.readSerializable();

        this.rewardPoints = in.readInt();
        this.earnRewardPoints = in.readInt();
        this.spendRewardPoints = in.readInt();
    }

    public static final Parcelable.Creator<JCCartDetailed> CREATOR = new Parcelable.Creator<JCCartDetailed>() {

        @Override
        public JCCartDetailed createFromParcel(Parcel source) {
            return new JCCartDetailed(source);
        }

        @Override
        public JCCartDetailed[] newArray(int size) {
            return new JCCartDetailed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the parent fields first, then these in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeDouble(this.grand_total);
        dest.writeDouble(this.subtotal);
        dest.writeDouble(this.subtotal_with_discount);
        dest.writeDouble(this.discount_amount);
        dest.writeString(this.couponCode);
        dest.writeDouble(this.shipping_amount);
        dest.writeDouble(this.shipping_discount_amount);
        dest.writeDouble(this.tax_amount);
        dest.writeDouble(this.shipping_tax_amount);

        dest.writeSerializable(this.cartTotalItemMap);
        dest.writeSerializable(this.cartItemHashMap);

        dest.writeInt(this.rewardPoints);
        dest.writeInt(this.earnRewardPoints);
        dest.writeInt(this.spendRewardPoints);

    }
}
