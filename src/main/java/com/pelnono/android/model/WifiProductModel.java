/*
 * Builds a product from a store JSON object and adds rental ("sirent") logic on top of
 * AbstractProduct. build hands the JSON to parse. parse sets the basic fields, then passes a fresh
 * product through parseCustomAttribute, parseExtensionAttribute, parseLinkedProduct and
 * parseMedias, and each of these fills its own part and returns the product. Rental price tiers
 * come from the sirent_price attribute. Booked dates, supplied later through
 * setRentalProductStatusModel, drive getDisabledDates and getAvaliableQtyBySelectedDates together
 * with the sirent_quantity attribute.
 */
package com.pelnono.android.model;

import android.text.TextUtils;
import android.util.Log;

import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Model.AbstractProduct;
import com.rendavio.jancartapi2.Model.JCConfigurableOption;
import com.rendavio.jancartapi2.Model.JCImage;
import com.rendavio.jancartapi2.Model.JCMedia;
import com.rendavio.jancartapi2.Model.JCProductOption;
import com.rendavio.jancartapi2.Model.JCProductType;
import com.rendavio.jancartapi2.Model.ProductType.JCProductTypeInterface;
import com.rendavio.jancartapi2.Utils.CommonUtil;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.pelnono.android.utils.Commons;
import com.pelnono.android.utils.ProductComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiProductModel extends AbstractProduct {

    private static final String TAG = WifiProductModel.class.getSimpleName();
    /**
     * Filled only from the sirent_price custom attribute. It stays null when no tier parses, so
     * getSirentPrice can return null.
     */
    private ArrayList<SirentPriceModel> sirentPriceModels;
    /**
     * Parsing never sets this field. Until setRentalProductStatusModel is called, the date and
     * quantity methods return their defaults.
     */
    private RentalProductStatusModel rentalProductStatusModel;

    @Override
    public WifiProductModel build(JSONObject jsonObject) {
        WifiProductModel obj = null;
        // Any exception from parse, such as a missing name or an unparseable price, is swallowed
        // and build returns null, so callers must check the result.
        try {
            obj = parse(jsonObject);
        } catch (Exception e) {
        }
        return obj;
    }

    @Override
    protected JCProductTypeInterface getProductType(String s) {
        // Lets the "sirent" type id resolve to ProductType.Sirent. Every other id goes to the base
        // class mapping.
        return ProductType.Sirent.getName().equals(s) ? ProductType.Sirent : super.getProductType(s);
    }

    WifiProductModel parse(JSONObject productObj) throws JSONException {
        // The result is a new instance, not the receiver, so calling parse on an existing product
        // leaves that product untouched.
        WifiProductModel product = new WifiProductModel();
        // id falls back to 0, but name is required: a missing name throws JSONException, which
        // build turns into null.
        product.productId = productObj.optInt("id", 0);
        product.name = productObj.getString("name");

        if (productObj.has("sku"))
            product.sku = productObj.getString("sku");

        if (productObj.has("type_id")) {
            product.setProductType(productObj.getString("type_id"));
        }

        // getString returns a JSON null as the text "null", so that case is skipped and the
        // default stays. final_price below works the same way. A non-numeric string throws
        // NumberFormatException, which build also catches.
        if (productObj.has("price") && !productObj.getString("price").equals("null")) {
            product.price = Double.parseDouble(productObj.getString("price"));
        }

        if (productObj.has("final_price") && !productObj.getString("final_price").equals("null")) {
            product.setFinalPrice(Double.parseDouble(productObj.getString("final_price")));
        }

        if (productObj.has("custom_attributes")) {
            // Each helper fills and returns the same object it was given, so the reassignment
            // keeps the same product.
            product = parseCustomAttribute(productObj, product);
        }

        if (productObj.has("extension_attributes")) {
            product = parseExtensionAttribute(productObj, product);
        }

        if (productObj.has("product_links")) {
            product = parseLinkedProduct(productObj, product);
        }

        if (productObj.has("media_gallery_entries")) {
            product = parseMedias(productObj, product);
        }

        if (productObj.has("options")) {

            // This read sits outside the try, so an "options" value that is not an array aborts
            // parse. Inside the try, a JSONException from any option drops the whole list, and
            // productOptionList keeps its base value.
            JSONArray options = productObj.getJSONArray("options");
            try {
                ArrayList<JCProductOption> optionList = new ArrayList<>();
                for (int opIndex = 0; opIndex < options.length(); opIndex++) {
                    JSONObject o = options.getJSONObject(opIndex);
                    JCProductOption option = JCProductOption.parse(o);
                    optionList.add(option);
                }
                product.productOptionList = optionList;
            } catch (JSONException ignored) {
            }
        }
        return product;
    }


    WifiProductModel parseCustomAttribute(JSONObject jsonObject, WifiProductModel product) {
        try {
            // A missing or non-array custom_attributes throws here, and the outer catch returns
            // the product without any attributes.
            JSONArray custAttribArr = jsonObject.getJSONArray("custom_attributes");
            // The media base is the configured domain followed by the product media path. Image
            // values are appended to it after one leading slash is dropped, so "/a/b.jpg" becomes
            // the base plus "a/b.jpg".
            String imagePath = String.format("%s%s",
                    JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                    JCAPIHelper.getInstance().getConfig("API_PRODUCT_MEDIA_PATH"));

            for (int i = 0; i < custAttribArr.length(); i++) {
                try {
                    // A non-object entry throws an exception that is not a JSONException. It
                    // skips the per-entry catch, and the outer catch then stops processing the
                    // remaining attributes. A non-numeric special_price is caught per entry.
                    JSONObject cusAttrbObj = (JSONObject) custAttribArr.get(i);
                    String attribute_code = cusAttrbObj.getString("attribute_code");

                    if ("description".equals(attribute_code)) {
                        product.description = cusAttrbObj.getString("value");
                    } else if ("short_description".equals(attribute_code)) {
                        product.short_description = cusAttrbObj.getString("value");
                    } else if ("image".equals(attribute_code)) {
                        // image, small_image and thumbnail each add one JCImage to the same list,
                        // told apart only by imageType. The list is created on first use.
                        if (product.images == null)
                            product.images = new ArrayList<>();
                        JCImage image = new JCImage();

                        String value = cusAttrbObj.getString("value");
                        if (value.startsWith("/")) {
                            value = value.substring(1);
                        }
                        image.url = imagePath + value;
                        image.imageType = JCImage.JCImageType.kImageType_Image;
                        product.images.add(image);

                    } else if ("small_image".equals(attribute_code)) {
                        if (product.images == null)
                            product.images = new ArrayList<>();
                        JCImage image = new JCImage();
                        String value = cusAttrbObj.getString("value");
                        if (value.startsWith("/")) {
                            value = value.substring(1);
                        }
                        image.url = imagePath + value;
                        image.imageType = JCImage.JCImageType.kImageType_SmallImage;
                        product.images.add(image);
                    } else if ("thumbnail".equals(attribute_code)) {
                        if (product.images == null)
                            product.images = new ArrayList<>();
                        JCImage image = new JCImage();
                        String value = cusAttrbObj.getString("value");
                        if (value.startsWith("/")) {
                            value = value.substring(1);
                        }
                        image.url = imagePath + value;
                        image.imageType = JCImage.JCImageType.kImageType_Thumbnail;
                        product.images.add(image);
                    } else if ("special_price".equals(attribute_code)) {
                        String value = cusAttrbObj.getString("value");
                        // When Double.valueOf throws, the entry is abandoned before its raw value
                        // can be stored in customAttributeMap below.
                        product.setSpecialPrice(Double.valueOf(value));
                    } else if ("special_from_date".equals(attribute_code)) {
                        String value = cusAttrbObj.getString("value");
                        product.setSpecialPriceStartDate(CommonUtil.parseDate(value));
                    } else if ("special_to_date".equals(attribute_code)) {
                        String value = cusAttrbObj.getString("value");
                        product.setSpecialPriceEndDate(CommonUtil.parseDate(value));
                    } else if ("news_from_date".equals(attribute_code)) {
                        String value = cusAttrbObj.getString("value");
                        product.setNewsStartDate(CommonUtil.parseDate(value));
                    } else if ("news_to_date".equals(attribute_code)) {
                        String value = cusAttrbObj.getString("value");
                        product.setNewsEndDate(CommonUtil.parseDate(value));
                    } else if ("category_ids".equals(attribute_code)) {
                        // Empty ids are skipped. A non-numeric id ends the loop in this inner
                        // catch and categoryIds keeps its previous value. The field is therefore
                        // set only when every id parses and at least one exists. A value that is
                        // not an array yields no ids.
                        try {
                            ArrayList<Integer> catIds = new ArrayList<>();
                            JSONArray attribArray = cusAttrbObj.optJSONArray("value");
                            if (attribArray != null && attribArray.length() > 0) {
                                for (int j = 0; j < attribArray.length(); j++) {
                                    String id = attribArray.optString(j);
                                    if (!TextUtils.isEmpty(id)) {
                                        catIds.add(Integer.valueOf(id));
                                    }
                                }
                            }
                            if (catIds.size() > 0) {
                                product.categoryIds = catIds;
                            }
                        } catch (Exception e) {
                        }
                    } else if ("sirent_price".equals(attribute_code)) {
                        // Tiers are parsed one by one. A tier that SirentPriceModel.parse rejects
                        // is logged and dropped, and the others are kept.
                        JSONArray attribArray = cusAttrbObj.optJSONArray("value");

                        if (attribArray != null && attribArray.length() > 0) {
                            for (int j = 0; j < attribArray.length(); j++) {
                                // getJSONObject sits outside the tier's try. A non-object element
                                // throws JSONException into the per-entry catch, which skips the
                                // remaining tiers of this attribute and the customAttributeMap
                                // record.
                                JSONObject optJSONObject = attribArray.getJSONObject(j);

                                try {
                                    SirentPriceModel sirentPriceModel = SirentPriceModel.parse(optJSONObject);
                                    if (sirentPriceModel != null) {
                                        if (product.sirentPriceModels == null) {
                                            product.sirentPriceModels = new ArrayList<>();
                                        }
                                        product.sirentPriceModels.add(sirentPriceModel);
                                    }

                                } catch (Exception e) {
                                    Logger.d("SirentPriceModel parse error", e);
                                }
                            }
                        }
                    }

                    try {
                        // Every entry that reaches this point, recognised or not, has its value
                        // stored as text under its attribute code. Arrays and objects are stored
                        // as their JSON text. An entry without a value is skipped without logging.
                        String value = cusAttrbObj.get("value").toString();
                        product.customAttributeMap.put(attribute_code, value);
                    } catch (Exception e) {
                    }

                } catch (JSONException | NumberFormatException e) {
                    Log.d(TAG, "fail to parse Custom Attribute", e);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return product;
    }

    WifiProductModel parseExtensionAttribute(JSONObject jsonObject, WifiProductModel product) {

        try {
            JSONObject extension_attributesObj = jsonObject.optJSONObject("extension_attributes");
            if (extension_attributesObj != null
                    && extension_attributesObj.has("configurable_product_options")) {
                // A missing or non-array options key, or a non-object element below, throws into
                // the outer catch and ends processing of the remaining options.
                JSONArray config_productArray = extension_attributesObj.getJSONArray("configurable_product_options");
                for (int i = 0; i < config_productArray.length(); i++) {
                    JSONObject convfigurableProd = config_productArray.getJSONObject(i);
                    // An option missing id, attribute_id, label, position, product_id or values,
                    // or with a value lacking value_index, is logged and skipped. Options stored
                    // before it stay.
                    try {
                        JCConfigurableOption configurableOption = new JCConfigurableOption();
                        configurableOption.id = convfigurableProd.getInt("id");
                        configurableOption.attributeId = convfigurableProd.getString("attribute_id");
                        configurableOption.label = convfigurableProd.getString("label");
                        configurableOption.position = convfigurableProd.getInt("position");
                        configurableOption.productId = convfigurableProd.getInt("product_id");

                        JSONArray valuesJsonArray = convfigurableProd.getJSONArray("values");

                        if (valuesJsonArray != null && valuesJsonArray.length() > 0) {
                            for (int counter = 0; counter < valuesJsonArray.length(); counter++) {
                                JSONObject valueObj = valuesJsonArray.getJSONObject(counter);
                                int value_index = valueObj.getInt("value_index");
                                if (configurableOption.valueList == null) {
                                    configurableOption.valueList = new ArrayList<>();
                                }
                                // value_index is read as an int and stored as text, so 42 becomes
                                // "42".
                                configurableOption.valueList.add(String.valueOf(value_index));
                            }
                        }
                        if (product.configurableOptionsMap == null) {
                            product.configurableOptionsMap = new HashMap<>();
                        }
                        // Options are keyed by attribute_id, so a later option with the same
                        // attribute id replaces the earlier one.
                        product.configurableOptionsMap.put(configurableOption.attributeId, configurableOption);
                    } catch (JSONException e) {
                        Log.d(TAG, "fail to parse Configurable Product Option", e);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return product;
    }

    WifiProductModel parseLinkedProduct(JSONObject productJson, WifiProductModel mProduct) {

        // Groups linked SKUs by link type. For example, links (a, related), (b, related) and (c,
        // upsell) give related=[a, b] and upsell=[c], and duplicate SKUs are kept.
        JSONArray product_linkedProduct_array = productJson.optJSONArray("product_links");
        HashMap<String, ArrayList<String>> linkedProductList = new HashMap<>();

        if (product_linkedProduct_array != null && product_linkedProduct_array.length() > 0) {
            for (int i = 0; i < product_linkedProduct_array.length(); i++) {
                JSONObject jlinkedProdObj = product_linkedProduct_array.optJSONObject(i);

                if (jlinkedProdObj != null) {
                    String linked_product_sku = jlinkedProdObj.optString("linked_product_sku");
                    String link_type = jlinkedProdObj.optString("link_type");
                    // optString returns an empty string for a missing key, so an entry without a
                    // type or SKU is still stored, under an empty type or with an empty SKU.
                    if (link_type != null && linked_product_sku != null) {
                        ArrayList<String> lstProdSkuAry;
                        if (linkedProductList.get(link_type) == null) {
                            lstProdSkuAry = new ArrayList<>();

                        } else {
                            lstProdSkuAry = linkedProductList.get(link_type);
                        }
                        lstProdSkuAry.add(linked_product_sku);
                        linkedProductList.put(link_type, lstProdSkuAry);

                    }

                }
            }
            // The field is set only when at least one link was grouped. Otherwise it keeps the
            // base default.
            if (linkedProductList.size() > 0) {
                mProduct.linkedProductList = linkedProductList;
            }

        }

        return mProduct;
    }

    WifiProductModel parseMedias(JSONObject productJson, WifiProductModel mProduct) {

        // Non-object entries and entries that parseMedia returns as null are skipped. medias stays
        // null when nothing is accepted.
        JSONArray mediasArray = productJson.optJSONArray("media_gallery_entries");
        if (mediasArray != null && mediasArray.length() > 0) {
            for (int i = 0; i < mediasArray.length(); i++) {
                JSONObject mediaObj = mediasArray.optJSONObject(i);
                if (mediaObj != null) {
                    JCMedia media = parseMedia(mediaObj);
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

    JCMedia parseMedia(JSONObject jsonObject) {
        String imagePath = String.format("%s%s",
                JCAPIHelper.getInstance().getConfig("API_DOMAIN"),
                JCAPIHelper.getInstance().getConfig("API_PRODUCT_MEDIA_PATH"));
        JCMedia media;
        try {
            media = new JCMedia();

            String type = jsonObject.getString("media_type");
            // Unlike image attributes, the file is appended without stripping a leading slash. A
            // missing media_type, file, disabled or label makes the whole entry null.
            String url = imagePath + jsonObject.getString("file");
            media.disabled = jsonObject.getBoolean("disabled");
            media.label = jsonObject.getString("label");
            media.type = JCMedia.Type.get(type);
            media.url = url;

        } catch (Exception e) {
            media = null;
        }
        return media;
    }

    public ArrayList<SirentPriceModel> getSirentPrice() {
        return sirentPriceModels;
    }

    @Override
    public AbstractProduct getDisplayChildProduct() {
        AbstractProduct productChild = null;
        // Only configurable products get a child, and any other type returns null. childProductMap
        // is preferred, with configurableChildrenProducts as the fallback. In both cases the first
        // element after sorting with ProductComparator is returned.
        if (this.getProductType().equals(JCProductType.Configurable)
                && childProductMap != null && childProductMap.size() > 0) {
            if (childProductMap != null && childProductMap.size() > 0) {
                // The map values are copied into a list because a map cannot be sorted.
                List<AbstractProduct> prodArr = new ArrayList<AbstractProduct>(childProductMap.values());
                Collections.sort(prodArr, new ProductComparator());
                productChild = prodArr.get(0);
            }
        } else if (getProductType().equals(JCProductType.Configurable)
                && configurableChildrenProducts != null && configurableChildrenProducts.size() > 0) {
            // Sorts the field's own list in place, so its order changes for every other reader.
            Collections.sort(configurableChildrenProducts, new ProductComparator());
            productChild = configurableChildrenProducts.get(0);
        }

        return productChild;
    }

    public RentalProductStatusModel getRentalProductStatusModel() {
        return rentalProductStatusModel;
    }

    public void setRentalProductStatusModel(RentalProductStatusModel rentalProductStatusModel) {
        this.rentalProductStatusModel = rentalProductStatusModel;
    }

    public ArrayList<CalendarDay> getDisabledDates() {
        // Passing 0 asks for dates whose existing bookings alone reach the rental stock.
        return getDisabledDates(0);
    }

    // Dates whose booked quantity plus the requested quantity reaches the product's rental stock
    public ArrayList<CalendarDay> getDisabledDates(int qty) {
        ArrayList<CalendarDay> disabledDates;
        // Non-rental products and products without a status get an empty list. So does a missing
        // or empty sirent_quantity.
        if (ProductType.Sirent.equals(getProductType()) && rentalProductStatusModel != null) {
            disabledDates = new ArrayList<CalendarDay>();
            if (!TextUtils.isEmpty(getCustomAttributeValue("sirent_quantity"))) {
                int sirent_quantity = Commons.parseInt(getCustomAttributeValue("sirent_quantity"), 0);
                if (rentalProductStatusModel.bookedDatesFull != null && rentalProductStatusModel.bookedDatesFull.size() > 0) {
                    for (RentalProductBookedDatesFullModel datesFullModel : rentalProductStatusModel.bookedDatesFull) {
                        // With a stock of 3, a date booked for 2 is disabled when qty is 1 or more
                        // (3 <= 2 + 1) but not when qty is 0. A booking record counts only its
                        // startDate.
                        if (sirent_quantity <= (datesFullModel.quantity + qty)) {
                            Date date = datesFullModel.startDate;
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // Clears the time of day so that the stored day starts at midnight.
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            CalendarDay day = CalendarDay.from(cal.getTime());
                            // The contains check keeps each day once, even when several bookings
                            // share a date.
                            if (!disabledDates.contains(day)) {
                                disabledDates.add(day);
                            }
                            Calendar calNext = Calendar.getInstance();
                            calNext.setTime(cal.getTime());
                            calNext.add(Calendar.HOUR_OF_DAY, 1);
                            CalendarDay nDay = CalendarDay.from(calNext);
                            if (!disabledDates.contains(nDay)) {
                                disabledDates.add(nDay);
                            }
                        }
                    }
                }
            }
        } else {
            disabledDates = new ArrayList<CalendarDay>();
        }
        return disabledDates;
    }

    // Rental stock minus the largest booked quantity among the selected dates
    public int getAvaliableQtyBySelectedDates(List<CalendarDay> selectedDates) {
        // 1 is returned for non-rental products, for a missing status, and for a null or empty
        // selection. It is also returned when sirent_quantity is missing or empty.
        int available_qty = 1;
        if (ProductType.Sirent.equals(getProductType())
                && rentalProductStatusModel != null
                && selectedDates != null
                && selectedDates.size() > 0) {
            if (!TextUtils.isEmpty(getCustomAttributeValue("sirent_quantity"))) {
                available_qty = Commons.parseInt(getCustomAttributeValue("sirent_quantity"), 0);
                if (rentalProductStatusModel.bookedDatesFull != null && rentalProductStatusModel.bookedDatesFull.size() > 0) {
                    // Uses the largest booking among the selected days, not their sum. With a
                    // stock of 5 and selected days booked 2 and 3, the result is 5 - 3 = 2.
                    int maxRentQty = 0;
                    for (CalendarDay selectedDate : selectedDates) {
                        for (RentalProductBookedDatesFullModel datesFullModel : rentalProductStatusModel.bookedDatesFull) {
                            // The booking's startDate is used without clearing its time. Matching
                            // relies on CalendarDay comparing only year, month and day.
                            CalendarDay calendarDay = CalendarDay.from(datesFullModel.startDate);
                            if (selectedDate.equals(calendarDay)) {
                                if (datesFullModel.quantity > maxRentQty) {
                                    maxRentQty = datesFullModel.quantity;
                                }
                                // Stops at the first booking that matches each selected day, so
                                // later bookings on the same date are not compared.
                                break;
                            }
                        }
                    }

                    // The result is 0 when bookings equal the stock, and it goes negative when
                    // bookings exceed it.
                    available_qty -= maxRentQty;
                }
            }
        }
        return available_qty;
    }
}
