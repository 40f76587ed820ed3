/*
 * Parses one selectable value of a product option, carrying its own title, price and price type.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JCProductOptionTypeValue implements Serializable {
  public String priceTypeValueId;
  public double price;
  public JCProductOptionPriceType priceType;
  public String title;

  /**
   * title, price_type and option_type_id are required and throw JSONException if missing.
   * JCProductOption.parse catches that, so the option loses all its values. A missing price gives
   * 0.
   */
  public static JCProductOptionTypeValue parse(JSONObject priceTypeJson) throws JSONException {

    JCProductOptionTypeValue result = new JCProductOptionTypeValue();
    result.title = priceTypeJson.getString("title");
    result.price = priceTypeJson.optDouble("price", 0);
    result.priceType = JCProductOptionPriceType.getPriceType(priceTypeJson.getString("price_type"));
    result.priceTypeValueId = priceTypeJson.getString("option_type_id");

    return result;
  }
}
