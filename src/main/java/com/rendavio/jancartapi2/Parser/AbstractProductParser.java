package com.rendavio.jancartapi2.Parser;

import com.rendavio.jancartapi2.Model.AbstractProduct;

import org.json.JSONObject;

/**
 * Makes the app's product objects, from the server's product JSON or from plain values.
 */
public abstract class AbstractProductParser<T extends AbstractProduct> {

    public abstract T parseProduct(JSONObject productJSONObject);

    public abstract T createProduct(String sku, String name, double price, double finalPrice, double specialPrice);
}
