/*
 * Parses one custom product option from JSON. An option with a values array takes its prices from
 * each JCProductOptionTypeValue. An option without one carries a single price and price type on
 * itself.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCProductOption implements Serializable {
  public String optionId;
  public String title;
  public JCProductOptionType type;
  public boolean isRequired;
  public ArrayList<JCProductOptionTypeValue> typeValues = new ArrayList<>();
  public double price = 0.0;
  public JCProductOptionPriceType priceType = JCProductOptionPriceType.kType_Fix;
  public String sku;

  /**
   * product_sku, option_id, title and is_require are required, and each throws JSONException to
   * the caller if missing. A missing or unrecognised type becomes UNKNOWN.
   */
  public static JCProductOption parse(JSONObject optionJson) throws JSONException {
    JCProductOption option = new JCProductOption();

    option.sku = optionJson.getString("product_sku");
    option.optionId = optionJson.getString("option_id");
    option.title = optionJson.getString("title");
    option.type = JCProductOptionType.getOptionType(optionJson.optString("type", ""));
    option.isRequired = optionJson.getBoolean("is_require");

    if (optionJson.has("values")) {
      // Any failure in one value entry leaves typeValues as its initial empty list, so all values
      // are dropped, not only the bad one.
      try {
        ArrayList<JCProductOptionTypeValue> valueArrayList = new ArrayList<>();
        JSONArray jsonArray = optionJson.getJSONArray("values");
        for (int i = 0; i < jsonArray .length(); i++) {
          JSONObject valueObject = jsonArray.getJSONObject(i);
          JCProductOptionTypeValue value = JCProductOptionTypeValue.parse(valueObject);
          valueArrayList.add(value);
        }
        option.typeValues = valueArrayList;
      } catch (Exception e) {
      }
    } else {
      // A missing price gives 0.0. A missing price_type gives "", which maps to kType_Unknown and
      // replaces the kType_Fix default.
      option.price = optionJson.optDouble("price", 0);
      option.priceType = JCProductOptionPriceType.getPriceType(optionJson.optString("price_type", ""));
    }

    return option;
  }
}
