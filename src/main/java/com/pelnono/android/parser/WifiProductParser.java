/*
 * Builds WifiProductModel instances for the shared product-parsing base class, either from a
 * product JSON object through the model's own build method or from explicit SKU, name and price
 * values.
 */
package com.pelnono.android.parser;

import com.rendavio.jancartapi2.Parser.AbstractProductParser;
import com.pelnono.android.model.WifiProductModel;

import org.json.JSONObject;

public class WifiProductParser extends AbstractProductParser<WifiProductModel> {
    @Override
    public WifiProductModel parseProduct(JSONObject productJSONObject) {
        WifiProductModel product = new WifiProductModel();
        return product.build(productJSONObject);
    }

    @Override
    public WifiProductModel createProduct(String sku, String name, double price, double final_price, double specialPrice) {
        WifiProductModel product = new WifiProductModel();
        product.sku = sku;
        product.name = name;
        product.price = price;
        // Final and special prices go through setters, while sku, name and price are written
        // straight to the fields.
        product.setFinalPrice(final_price);
        product.setSpecialPrice(specialPrice);
        return product;
    }
}
