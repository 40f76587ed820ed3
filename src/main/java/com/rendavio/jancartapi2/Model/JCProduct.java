/*
 * Turns a product JSON object into a JCProduct. build wraps parse and turns any failure into null.
 * parse fills the core fields and then passes the same product through helpers for custom
 * attributes, extension attributes, product links, media gallery and options, each run only when
 * its key is present. Image and media URLs join the API_DOMAIN and API_PRODUCT_MEDIA_PATH config
 * values from JCAPIHelper with the file path. The helpers change and return the product they are
 * given, and most of them catch their own errors, so one bad entry does not discard the whole
 * product.
 */
package com.rendavio.jancartapi2.Model;

import android.text.TextUtils;

import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Config;
import com.rendavio.jancartapi2.Utils.CommonUtil;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCProduct extends AbstractProduct implements Serializable, Cloneable {

  /**
   * Logger tag, used only when a parse error is logged and Config.isShowLog() is on.
   */
  final static String TAG = JCProduct.class.getSimpleName();

  /**
   * Parses into a new instance and leaves this one untouched. Any exception from parse, such as a
   * missing name, becomes a null return.
   */
  @Override public JCProduct build(JSONObject productObject) {
    JCProduct mProduct = null;
    try {
      mProduct = parse(productObject);
    } catch (Exception e) {
    }

    return mProduct;
  }

  private JCProduct parse(JSONObject productObject) throws JSONException {
    JCProduct mProduct = new JCProduct();
    // A missing id gives 0, whereas a missing name throws and fails the whole build.
    mProduct.productId = productObject.optInt("id", 0);
    mProduct.name = productObject.getString("name");
    if (productObject.has("sku")) {
      mProduct.sku = productObject.getString("sku");
    }
    if (productObject.has("type_id")) {
      mProduct.setProductType(productObject.getString("type_id"));
    }
    // The "null" text check skips a value that reads as "null". Any other non-numeric text throws
    // NumberFormatException out of parse, and build then returns null.
    if (productObject.has("price") && !productObject.getString("price").equals("null")) {
      mProduct.price = Double.parseDouble(productObject.getString("price"));
    }
    if (productObject.has("final_price") && !productObject.getString("final_price")
        .equals("null")) {
      // Final price goes through a setter, while price above is a direct field write.
      mProduct.setFinalPrice(Double.parseDouble(productObject.getString("final_price")));
    }

    if (productObject.has("custom_attributes")) {
      mProduct = parseCustomAttribute(productObject, mProduct);
    }

    if (productObject.has("extension_attributes")) {
      mProduct = parseExtensionAttribute(productObject, mProduct);
    }

    if (productObject.has("product_links")) {
      mProduct = parseLinkedProduct(productObject, mProduct);
    }

    if (productObject.has("media_gallery_entries")) {
      mProduct = parseMedias(productObject, mProduct);
    }

    if (productObject.has("options")) {
      // This call sits outside the inner try, so an "options" value that is not an array throws
      // out of parse and build returns null.
      JSONArray jsonArray = productObject.getJSONArray("options");
      try {
        ArrayList<JCProductOption> optionArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject optionJson = jsonArray.getJSONObject(i);
          JCProductOption option = JCProductOption.parse(optionJson);
          optionArrayList.add(option);
        }
        // The list is assigned only after every entry parses. If JCProductOption.parse throws for
        // any entry, the whole list is dropped and productOptionList keeps its earlier value.
        mProduct.productOptionList = optionArrayList;
      } catch (JSONException ignored) {
      }
    }
    return mProduct;
  }

  /**
   * Parse Additional JSon Info
   */
  JCProduct parseCustomAttribute(JSONObject productObject, JCProduct mProduct) {

    // Each attribute has its own try, so a JSONException or a non-numeric special_price in one
    // entry is logged and the rest still apply. Every readable value is also stored in
    // customAttributeMap under its code.
    try {
      JSONArray customAttributeArray = productObject.getJSONArray("custom_attributes");
      // The base path is computed once per call and shared by the image, small_image and thumbnail
      // entries below.
      String imagePath = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
          JCAPIHelper.getInstance().getConfig("API_PRODUCT_MEDIA_PATH"));

      for (int index = 0; index < customAttributeArray.length(); index++) {
        try {
          JSONObject attribute = (JSONObject) customAttributeArray.get(index);
          String attribute_code = attribute.getString("attribute_code");
          if ("description".equals(attribute_code)) {
            mProduct.description = attribute.getString("value");
          } else if ("short_description".equals(attribute_code)) {
            mProduct.short_description = attribute.getString("value");
          } else if ("image".equals(attribute_code)) {
            if (mProduct.images == null) {
              mProduct.images = new ArrayList<JCImage>();
            }
            JCImage image = new JCImage();
            String value = attribute.getString("value");
            // One leading slash is stripped so the value joins cleanly onto imagePath. For
            // example, "/a/b.jpg" becomes imagePath + "a/b.jpg".
            if (value.startsWith("/")) {
              value = value.substring(1);
            }
            image.url = imagePath + value;
            image.imageType = JCImage.JCImageType.kImageType_Image;
            // image, small_image and thumbnail each append to the same list in attribute order, so
            // images can hold several entries, told apart by imageType.
            mProduct.images.add(image);
          } else if ("small_image".equals(attribute_code)) {
            if (mProduct.images == null) {
              mProduct.images = new ArrayList<JCImage>();
            }
            JCImage image = new JCImage();
            String value = attribute.getString("value");
            if (value.startsWith("/")) {
              value = value.substring(1);
            }
            image.url = imagePath + value;
            image.imageType = JCImage.JCImageType.kImageType_SmallImage;
            mProduct.images.add(image);
          } else if ("thumbnail".equals(attribute_code)) {
            if (mProduct.images == null) {
              mProduct.images = new ArrayList<JCImage>();
            }
            JCImage image = new JCImage();
            String value = attribute.getString("value");
            if (value.startsWith("/")) {
              value = value.substring(1);
            }
            image.url = imagePath + value;
            image.imageType = JCImage.JCImageType.kImageType_Thumbnail;
            mProduct.images.add(image);
          } else if ("special_price".equals(attribute_code)) {
            String value = attribute.getString("value");
            // A non-numeric value, such as empty text or a JSON null, is caught per attribute.
            mProduct.setSpecialPrice(Double.valueOf(value));
          } else if ("special_from_date".equals(attribute_code)) {
            String value = attribute.getString("value");
            // The result of CommonUtil.parseDate goes to the setter as is; this code checks no
            // value.
            mProduct.setSpecialPriceStartDate(CommonUtil.parseDate(value));
          } else if ("special_to_date".equals(attribute_code)) {
            String value = attribute.getString("value");
            mProduct.setSpecialPriceEndDate(CommonUtil.parseDate(value));
          } else if ("news_from_date".equals(attribute_code)) {
            String value = attribute.getString("value");
            mProduct.setNewsStartDate(CommonUtil.parseDate(value));
          } else if ("news_to_date".equals(attribute_code)) {
            String value = attribute.getString("value");
            mProduct.setNewsEndDate(CommonUtil.parseDate(value));
          } else if ("category_ids".equals(attribute_code)) {
            // This branch has its own try, so a malformed id list is ignored silently and
            // categoryIds stays unchanged. For example, ["3","","7"] gives [3,7], skipping the
            // empty id, while one non-numeric id discards the whole list.
            try {
              ArrayList<Integer> catIds = new ArrayList<>();
              JSONArray idsArray = attribute.optJSONArray("value");
              if (idsArray != null && idsArray.length() > 0) {
                for (int i = 0; i < idsArray.length(); i++) {
                  String id = idsArray.optString(i);
                  if (!TextUtils.isEmpty(id)) {
                    catIds.add(Integer.valueOf(id));
                  }
                }
              }
              // An empty result is not assigned, so the earlier categoryIds value stays.
              if (catIds.size() > 0) {
                mProduct.categoryIds = catIds;
              }
            } catch (Exception e) {
            }
          }

          //set value to custom attribute map
          try {
            // Runs only if the branch above did not throw. Every code is stored as its value's
            // toString, including the codes handled above, so category_ids is stored as its JSON
            // array text. A missing value is skipped silently.
            String value = attribute.get("value").toString();
            mProduct.customAttributeMap.put(attribute_code, value);
          } catch (Exception e) {
          }
        } catch (JSONException | NumberFormatException e) {
          if (Config.isShowLog()) {
            Logger.t(TAG).e(e, "fail to parse Custom Attribute");
          }
        }
      }
    } catch (Exception e) {
      // Reached when custom_attributes is missing or is not an array. The product is returned with
      // whatever fields were set before the failure.
      e.printStackTrace();
    }

    return mProduct;
  }

  /**
   * Reads configurable_product_options into configurableOptionsMap, keyed by attribute_id. A later
   * option with the same attribute_id replaces the earlier one.
   */
  JCProduct parseExtensionAttribute(JSONObject productJsonObject, JCProduct mProduct) {
    try {
      JSONObject extensionAttributesJson =
          productJsonObject.optJSONObject("extension_attributes");
      if (extensionAttributesJson != null && extensionAttributesJson
          .has("configurable_product_options")) {
        JSONArray configurableOptionsArray =
            extensionAttributesJson.getJSONArray("configurable_product_options");
        for (int i = 0; i < configurableOptionsArray.length(); i++) {
          // This call is outside the per-option try, so an entry that is not an object jumps to
          // the outer catch and the remaining options are skipped.
          JSONObject option = configurableOptionsArray.getJSONObject(i);
          try {
            JCConfigurableOption jcOption = new JCConfigurableOption();
            jcOption.id = option.getInt("id");
            jcOption.attributeId = option.getString("attribute_id");
            jcOption.label = option.getString("label");
            jcOption.position = option.getInt("position");
            jcOption.productId = option.getInt("product_id");

            JSONArray valuesJsonArray = option.getJSONArray("values");
            // An empty values array leaves valueList null rather than empty.
            if (valuesJsonArray != null && valuesJsonArray.length() > 0) {
              for (int j = 0; j < valuesJsonArray.length(); j++) {
                // Only value_index is kept, stored as text. For example, value_index 42 is stored
                // as "42".
                int index = valuesJsonArray.getJSONObject(j).getInt("value_index");
                if (jcOption.valueList == null) {
                  jcOption.valueList = new ArrayList<>();
                }
                jcOption.valueList.add(String.valueOf(index));
              }
            }
            // The map is created on the first parsed option and stays null if none parse.
            if (mProduct.configurableOptionsMap == null) {
              mProduct.configurableOptionsMap = new HashMap<>();
            }
            mProduct.configurableOptionsMap.put(jcOption.attributeId, jcOption);
          } catch (JSONException e) {
            if (Config.isShowLog()) {
              Logger.t(TAG).e(e, "fail to parse Configurable Product Option");
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mProduct;
  }

  /**
   * Groups linked SKUs by link_type. For example, entries (related, A), (related, B) and (upsell,
   * C) give {related: [A, B], upsell: [C]}. A missing key comes through optString as an empty
   * string, and the entry is still added.
   */
  JCProduct parseLinkedProduct(JSONObject productJsonObject, JCProduct mProduct) {
    JSONArray linkedProductJsonArray = productJsonObject.optJSONArray("product_links");
    HashMap<String, ArrayList<String>> linkedProductMap = new HashMap<>();
    if (linkedProductJsonArray != null && linkedProductJsonArray.length() > 0) {
      ArrayList<String> list;
      for (int i = 0; i < linkedProductJsonArray.length(); i++) {
        JSONObject linkedProductJson = linkedProductJsonArray.optJSONObject(i);
        if (linkedProductJson != null) {
          String linked_product_sku = linkedProductJson.optString("linked_product_sku");
          String link_type = linkedProductJson.optString("link_type");
          if (link_type != null && linked_product_sku != null) {
            if (linkedProductMap.get(link_type) == null) {
              list = new ArrayList<>();
            } else {
              list = linkedProductMap.get(link_type);
            }
            list.add(linked_product_sku);
            linkedProductMap.put(link_type, list);
          }
        }
      }

      // The map is assigned only when it is non-empty, so the product's earlier linkedProductList
      // stays otherwise.
      if (linkedProductMap.size() > 0) {
        mProduct.linkedProductList = linkedProductMap;
      }
    }
    return mProduct;
  }

  /**
   * Skips entries that are not objects and entries that parseMedia rejects. The medias list is
   * created on the first success, so it stays null if no entry parses.
   */
  JCProduct parseMedias(JSONObject productJsonObject, JCProduct mProduct) {

    JSONArray mediaJsonArray = productJsonObject.optJSONArray("media_gallery_entries");
    if (mediaJsonArray != null && mediaJsonArray.length() > 0) {
      for (int i = 0; i < mediaJsonArray.length(); i++) {
        JSONObject mediaJson = mediaJsonArray.optJSONObject(i);
        if (mediaJson != null) {
          JCMedia media = parseMedia(mediaJson);
          if (media != null) {
            if (mProduct.medias == null) {
              mProduct.medias = new ArrayList<>();
            }
            mProduct.medias.add(media);
          }
        }
      }
    }
    return mProduct;
  }

  /**
   * The config base path is looked up for every entry. A missing or mistyped media_type, file,
   * disabled or label makes the whole entry null. Unlike the custom-attribute images, the file
   * path is joined without stripping a leading slash.
   */
  JCMedia parseMedia(JSONObject mediaJson) {
    JCMedia media;
    String imagePath = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
        JCAPIHelper.getInstance().getConfig("API_PRODUCT_MEDIA_PATH"));
    try {
      media = new JCMedia();
      String type = mediaJson.getString("media_type");
      String url = imagePath + mediaJson.getString("file");
      media.disabled = mediaJson.getBoolean("disabled");
      media.label = mediaJson.getString("label");
      media.type = JCMedia.Type.get(type);
      media.url = url;
    } catch (Exception e) {
      media = null;
    }
    return media;
  }
}
