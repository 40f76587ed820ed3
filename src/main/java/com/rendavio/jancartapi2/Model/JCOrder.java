/*
 * Builds an order from one order JSON object, covering totals, dates, addresses, shipping method,
 * status history, line items and payment. parseJson reads the core fields with strict getters that
 * throw, then parses each optional section in its own try block. A broken section therefore leaves
 * its fields unset instead of failing the whole order. Line items and payment are handled by the
 * nested JCItem and JCOrderPayment parsers, and JCItem uses JCOrderItemOption for each product
 * option. Lists are created only when a first entry is added, so an absent or empty section leaves
 * its list null.
 */
package com.rendavio.jancartapi2.Model;

import android.text.TextUtils;

import com.rendavio.jancartapi2.Manager.Config;
import com.rendavio.jancartapi2.Utils.CommonUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCOrder implements Serializable {
    static final String TAG = JCOrder.class.getSimpleName();

    public int orderId;
    public String incrementId;
    public JCOrderStatus.Status status;
    public String statusText;
    public double baseGrandTotal;
    public double subTotal;
    public double subTotalIncludeTax;
    public double shippingAmount;
    public double shippingTaxAmount;
    public double shippingIncludeTax;
    public double taxAmount;
    public double discountAmount;
    public String baseCurrencyCode;
    public int totalQtyOrdered;
    public JCOrderPayment paymentInfo;
    public JCShippingMethod shippingMethod;
    public String couponCode;
    public JCAddress shippingAddress;
    public JCAddress billingAddress;
    public ArrayList<JCOrderStatus> statusHistoryList;
    public ArrayList<JCItem> items;
    public Date updatedAt;
    public Date createdAt;

    /**
     * Missing or mistyped required keys throw a JSONException out of this method: entity_id,
     * increment_id, base_currency_code, the base_* totals, created_at, updated_at,
     * total_qty_ordered and billing_address. status defaults to an empty string and coupon_code to
     * null.
     */
    public static JCOrder parseJson(JSONObject jsonObject) throws JSONException {
        JCOrder order = new JCOrder();
        order.orderId = jsonObject.getInt("entity_id");
        order.incrementId = jsonObject.getString("increment_id");
        order.statusText = jsonObject.optString("status", "");
        // Both forms are kept: the raw string in statusText and the parsed value in status.
        order.status = JCOrderStatus.Status.get(order.statusText);

        order.baseCurrencyCode = jsonObject.getString("base_currency_code");
        order.baseGrandTotal = jsonObject.getDouble("base_grand_total");

        order.discountAmount = jsonObject.getDouble("base_discount_amount");
        order.taxAmount = jsonObject.getDouble("base_tax_amount");
        order.shippingAmount = jsonObject.getDouble("base_shipping_amount");

        order.subTotal = jsonObject.getDouble("base_subtotal");
        order.subTotalIncludeTax = jsonObject.getDouble("base_subtotal_incl_tax");

        order.shippingTaxAmount = jsonObject.getDouble("base_shipping_tax_amount");
        order.shippingIncludeTax = jsonObject.getDouble("base_shipping_incl_tax");

        String created_at = jsonObject.getString("created_at");
        // Both dates are converted from their raw strings with CommonUtil.parseDate.
        order.createdAt = CommonUtil.parseDate(created_at);

        String updated_at = jsonObject.getString("updated_at");
        order.updatedAt = CommonUtil.parseDate(updated_at);

        order.couponCode = jsonObject.optString("coupon_code", null);
        order.totalQtyOrdered = jsonObject.getInt("total_qty_ordered");
        // addresses
        JSONObject billingAddressJson = jsonObject.getJSONObject("billing_address");
        // The shipping address and method come only from the first shipping assignment. Any error
        // in this block is swallowed and keeps whatever was already set, so the address can be
        // filled while shippingMethod stays null.
        order.billingAddress = JCAddress.parseJson(billingAddressJson);
        if (jsonObject.has("extension_attributes")) {
            try {
                JSONObject extensionAttributesJson = jsonObject.getJSONObject("extension_attributes");
                if (extensionAttributesJson.has("shipping_assignments")) {
                    JSONArray shippingAssignmentsJsonArray = extensionAttributesJson.getJSONArray("shipping_assignments");
                    // An empty shipping_assignments array makes this throw, which leaves both
                    // shipping fields null.
                    JSONObject shippingAssignmentJson = shippingAssignmentsJsonArray.getJSONObject(0);

                    if (shippingAssignmentJson.has("shipping")) {
                        JSONObject shippingJson = shippingAssignmentJson.getJSONObject("shipping");
                        order.shippingAddress = JCAddress.parseJson(shippingJson.getJSONObject("address"));

                        // shipping method
                        JCShippingMethod jcShippingMethod = null;
                        // getString throws if method is missing, and the outer catch absorbs that
                        // after the shipping address has already been assigned.
                        String method = shippingJson.getString("method");
                        if (!TextUtils.isEmpty(method)) {
                            try {
                                // The string is split on underscores into carrier and method
                                // codes. With exactly two pieces the first is the carrier and the
                                // second the method, so "flatrate_best" gives carrier flatrate and
                                // method best.
                                String[] method_split = method.split("_");
                                if (method_split.length > 2) {
                                    // An even count above two is cut in half: the first half is
                                    // rejoined as methodCode and the second as carrierCode, so
                                    // "a_b_c_d" gives method a_b and carrier c_d.
                                    if (method_split.length % 2 == 0) {
                                        int half = method_split.length / 2;
                                        String methodCode = "";
                                        String carrierCode = "";
                                        for (int i = 0; i < half; i++) {
                                            if (TextUtils.isEmpty(methodCode)) {
                                                methodCode = method_split[i];
                                            } else {
                                                methodCode = methodCode + "_" + method_split[i];
                                            }
                                        }
                                        for (int i = half; i < method_split.length; i++) {
                                            if (TextUtils.isEmpty(carrierCode)) {
                                                carrierCode = method_split[i];
                                            } else {
                                                carrierCode = carrierCode + "_" + method_split[i];
                                            }
                                        }

                                        jcShippingMethod = new JCShippingMethod();
                                        jcShippingMethod.methodCode = methodCode;
                                        jcShippingMethod.carrierCode = carrierCode;
                                    } else {
                                        // An odd count above two cannot be halved, so the whole
                                        // string is used as both codes.
                                        jcShippingMethod = new JCShippingMethod();
                                        jcShippingMethod.methodCode = method;
                                        jcShippingMethod.carrierCode = method;
                                    }
                                } else {
                                    // With a single piece, meaning no underscore, index 1 is out
                                    // of range. The exception is caught and shippingMethod ends up
                                    // null.
                                    String methodCode = method_split[1];
                                    String carrierCode = method_split[0];
                                    jcShippingMethod = new JCShippingMethod();
                                    jcShippingMethod.methodCode = methodCode;
                                    jcShippingMethod.carrierCode = carrierCode;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // This is null when the method string was empty or could not be split.
                        order.shippingMethod = jcShippingMethod;
                    }
                }
            } catch (Exception e) {
            }
        }

        // status history
        if (jsonObject.has("status_histories")) {
            try {
                // Each entry goes through JCOrderStatus.parseJson and null results are skipped. An
                // exception stops the loop but keeps the entries already added.
                JSONArray statusJsonArray = jsonObject.getJSONArray("status_histories");
                if (statusJsonArray != null && statusJsonArray.length() > 0) {
                    for (int i = 0; i < statusJsonArray.length(); i++) {
                        JSONObject statusJson = statusJsonArray.getJSONObject(i);
                        JCOrderStatus status = JCOrderStatus.parseJson(statusJson);
                        if (status != null) {
                            if (order.statusHistoryList == null) {
                                order.statusHistoryList = new ArrayList<JCOrderStatus>();
                            }
                            order.statusHistoryList.add(status);
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (order.statusHistoryList != null) {
                // Ordering comes from JCOrderStatus.StatusComparator, and the sort runs even when
                // the loop above stopped early.
                Collections.sort(order.statusHistoryList, new JCOrderStatus.StatusComparator());
            }
        }

        // items
        try {
            // JCItem here is the nested JCOrder.JCItem, which shadows the package-level JCItem
            // class. A missing items array throws, and the error is only logged.
            JSONArray itemsJsonArray = jsonObject.getJSONArray("items");
            if (itemsJsonArray != null && itemsJsonArray.length() > 0) {
                for (int i = 0; i < itemsJsonArray.length(); i++) {
                    JSONObject orderItemJson = itemsJsonArray.getJSONObject(i);
                    // Child rows come back as null and are left out, so items holds only the
                    // top-level lines.
                    JCItem item = JCItem.parseJson(orderItemJson);
                    if (item != null) {
                        if (order.items == null) {
                            order.items = new ArrayList<>();
                        }
                        order.items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            // The error is logged only when Config.isShowLog() is true and is dropped otherwise.
            if (Config.isShowLog()) {
                Logger.t(TAG).e(e, "parse order Item error");
            }
        }

        // payment
        try {
            // Payment is optional, and a parse failure leaves paymentInfo null.
            if (jsonObject.has("payment")) {
                JSONObject paymentJson = jsonObject.getJSONObject("payment");
                JCOrderPayment payment = JCOrderPayment.parseJson(paymentJson);
                order.paymentInfo = payment;
            }
        } catch (Exception e) {
            if (Config.isShowLog()) {
                Logger.t(TAG).e(e, "parse order payment error");
            }
        }

        return order;
    }

    /**
     * The payment part of an order. additionalInformationList is filled only for the banktransfer
     * method and stays null for every other method.
     */
    public static class JCOrderPayment implements Serializable {
        public String paymentMethod;        // AdditionalInfo Banktransfer if the payment method is banktransfer.
        public double baseOrderAmount;
        public double baseShippingAmount;
        public ArrayList<String> additionalInformationList;

        public static JCOrderPayment parseJson(JSONObject object) throws JSONException {
            JCOrderPayment payment = new JCOrderPayment();
            // method is required, and its absence throws out to JCOrder.parseJson, which catches
            // it.
            payment.paymentMethod = object.getString("method");
            // Missing amounts default to 0.
            payment.baseOrderAmount = object.optDouble("base_amount_ordered", 0);
            payment.baseShippingAmount = object.optDouble("base_shipping_amount", 0);

            if ("banktransfer".equals(payment.paymentMethod)) {
                if (object.has("additional_information")) {
                    // optJSONArray gives null when the value is not an array, which the next check
                    // handles. Empty strings are skipped.
                    JSONArray jsonArray = object.optJSONArray("additional_information");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String text = jsonArray.getString(i);
                            if (!TextUtils.isEmpty(text)) {
                                if (payment.additionalInformationList == null) {
                                    payment.additionalInformationList = new ArrayList<>();
                                }
                                payment.additionalInformationList.add(text);
                            }
                        }
                    }
                }
            }
            return payment;
        }
    }

    /**
     * One order line item from the items array. Child rows of a parent item are rejected by
     * parseJson.
     */
    public static class JCItem implements Serializable {
        private final String TAG = "JCItem";
        public int orderId;
        public int itemId;
        public String name;
        public double basePrice;
        public double baseDiscountAmount;
        public double baseTaxAmount;
        public double baseOriginalPrice;
        public double baseRowTotal;
        public int qtyOrdered;
        public int qtyCanceled;
        public int qtyInvoiced;
        public int qtyShipped;
        public int qtyRefunded;
        public String product_type;
        public String sku;
        /**
         * Maps option_id to option_value, and parseJson replaces the whole map when custom options
         * are present.
         */
        public HashMap<String, String> customOptions = new HashMap<>();
        /**
         * Keeps the raw product_options array, although only its second element is parsed into
         * productOptionList.
         */
        public JSONArray productOptionsJsonArray = null;
        public ArrayList<JCOrderItemOption> productOptionList = new ArrayList<>();

        /**
         * Returns null for rows that carry a parent_item key and for any failure reading the
         * required fields, so callers must check for null.
         */
        public static JCItem parseJson(JSONObject jsonObject) {
            try {
                if (jsonObject.has("parent_item")) {
                    return null;
                } else {
                    JCItem item = new JCItem();

                    item.orderId = jsonObject.getInt("order_id");
                    item.itemId = jsonObject.getInt("item_id");
                    item.name = jsonObject.getString("name");
                    item.sku = jsonObject.getString("sku");
                    // The SKU is passed through CommonUtil.trimLastHyphen before it is stored.
                    item.sku = CommonUtil.trimLastHyphen(item.sku);
                    item.product_type = jsonObject.getString("product_type");
                    // prices
                    item.baseOriginalPrice = jsonObject.getDouble("base_original_price");
                    item.basePrice = jsonObject.getDouble("base_price");
                    item.baseTaxAmount = jsonObject.getDouble("base_tax_amount");
                    // The sign is flipped on read, so a JSON value of 5.0 is stored as -5.0.
                    item.baseDiscountAmount = jsonObject.getDouble("base_discount_amount") * -1;
                    item.baseRowTotal = jsonObject.getDouble("base_row_total");
                    // quantities
                    item.qtyCanceled = jsonObject.getInt("qty_canceled");
                    item.qtyInvoiced = jsonObject.getInt("qty_invoiced");
                    item.qtyOrdered = jsonObject.getInt("qty_ordered");
                    item.qtyRefunded = jsonObject.getInt("qty_refunded");
                    item.qtyShipped = jsonObject.getInt("qty_shipped");

                    // custom options
                    if (jsonObject.has("product_option")) {
                        try {
                            JSONObject productOptionJson = jsonObject.getJSONObject("product_option");
                            if (productOptionJson.has("extension_attributes")) {
                                JSONObject extAttributesJson = productOptionJson.getJSONObject("extension_attributes");
                                if (extAttributesJson.has("custom_options")) {
                                    JSONArray jsonArray = extAttributesJson.getJSONArray("custom_options");

                                    // A fresh map is created first, so a failure part-way keeps
                                    // only the options read before it, and a repeated option_id
                                    // keeps its last value.
                                    item.customOptions = new HashMap<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        item.customOptions.put(object.getString("option_id"), object.getString("option_value"));
                                    }
                                }
                            }

                        } catch (Exception e) {
                        }
                    }

                    // product options
                    if (jsonObject.has("product_options")) {
                        try {
                            item.productOptionsJsonArray = jsonObject.getJSONArray("product_options");
                            // The array needs at least two elements, and element 1 must itself be
                            // an array of option objects. Any other shape throws, and the error is
                            // ignored.
                            if (item.productOptionsJsonArray != null && item.productOptionsJsonArray.length() >= 2) {
                                JSONArray product_options_array = item.productOptionsJsonArray.getJSONArray(1);
                                if (product_options_array != null && product_options_array.length() > 0) {
                                    for (int i = 0; i < product_options_array.length(); i++) {
                                        JSONObject option_json = product_options_array.getJSONObject(i);
                                        // Options that fail to parse come back null and are
                                        // skipped.
                                        JCOrderItemOption option = JCOrderItemOption.parseJson(option_json);
                                        if (option != null) {
                                            item.productOptionList.add(option);
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }


                    }

                    return item;
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * One product option of an order line, where every field may be absent.
         */
        public static class JCOrderItemOption implements Serializable {
            public String label;
            public String value;
            public String print_value;
            public String optionId;
            public JCProductOptionType optionType;
            public String optionValue;

            /**
             * Uses only opt getters, so a missing key leaves its field null instead of throwing.
             */
            public static JCOrderItemOption parseJson(JSONObject jsonObject) {
                try {
                    JCOrderItemOption product_option = new JCOrderItemOption();

                    product_option.label = jsonObject.optString("label",null);
                    product_option.value = jsonObject.optString("value",null);
                    product_option.print_value = jsonObject.optString("print_value",null);
                    product_option.optionId = jsonObject.optString("option_id",null);
                    // The option_type string is mapped through JCProductOptionType.getOptionType.
                    product_option.optionType = JCProductOptionType.getOptionType(jsonObject.optString("option_type", null));
                    product_option.optionValue = jsonObject.optString("option_value",null);

                    return product_option;
                } catch (Exception e) {
                }
                return null;
            }
        }
    }
}
