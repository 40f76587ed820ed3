/*
 * Base product model: subclasses fill it from JSON through build(JSONObject), while this class
 * resolves the type string, picks images by type with fallbacks, and decides from the clock
 * whether a special price or the new flag applies. Variants of a configurable product live in
 * childProductMap under ChildProductKey, and getDisplayChildProduct picks one of them. The
 * five-argument build sets core pricing fields and returns the same object for chaining.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Model.ProductType.JCProductTypeInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class AbstractProduct implements Serializable{
    private static final String TAG = AbstractProduct.class.getSimpleName();

    private String typeId;
    public double price;
    /**
     * -1 means no special price; getSpecialPrice reports -1 for any value not above it.
     */
    private double specialPrice = -1;
    private Date specialPriceStartDate;
    private Date specialPriceEndDate;
    public JCProductInventoryStock inventoryStock;
    public String name;
    public String description;
    public String sku;
    public String short_description;
    public ArrayList<JCImage> images;
    public ArrayList<JCAttribute> configurableAttributes;
    public HashMap<String, JCConfigurableOption> configurableOptionsMap;
    public ArrayList<? extends AbstractProduct> configurableChildrenProducts;
    public ArrayList<Integer> categoryIds;
    public int productId;
    public String url;
    public JCProductTypeInterface type;
    public HashMap<String, String> customAttributeMap;
    public ArrayList<AbstractProduct> relatedProductList;
    public HashMap<String, ArrayList<String>> linkedProductList;

    /**
     * Keys combine attribute/option pairs, so one variant is stored per combination; HashMap order
     * decides which one getDisplayChildProduct returns.
     */
    public HashMap<ChildProductKey, AbstractProduct> childProductMap = new HashMap<ChildProductKey, AbstractProduct>();
    private Date newsStartDate;
    private Date newsEndDate;
    private double finalPrice;
    public ArrayList<JCMedia> medias;
    public ArrayList<JCProductOption> productOptionList;

    public abstract AbstractProduct build(JSONObject jsonObject);


    /**
     * Leaves configurableOptionsMap null while the other collections start empty, so callers must
     * null-check it.
     */
    public AbstractProduct(){
        this.linkedProductList = new HashMap<String, ArrayList<String>>();
        this.customAttributeMap = new HashMap<String, String>();
        this.configurableOptionsMap = null;
        this.productOptionList = new ArrayList<JCProductOption>();
    }

    /**
     * Matches the string against each known type name in turn and yields Unknown when none
     * matches; a null string throws NullPointerException.
     */
    protected JCProductTypeInterface getProductType(String typeString){
        return typeString.equals(JCProductType.Simple.getName()) ? JCProductType.Simple : (
                typeString.equals(JCProductType.Configurable.getName()) ? JCProductType.Configurable : (
                        typeString.equals(JCProductType.Grouped.getName()) ? JCProductType.Grouped : (
                                typeString.equals(JCProductType.Bundle.getName()) ? JCProductType.Bundle : (
                                        typeString.equals(JCProductType.Virtual.getName()) ? JCProductType.Virtual : (
                                                typeString.equals(JCProductType.Downloadable.getName()) ? JCProductType.Downloadable : JCProductType.Unknown
                                        )))));
    }

    /**
     * Keeps both the raw string and the resolved type.
     */
    public void setProductType(String type_id) {
        this.typeId = type_id;
        this.type = getProductType(type_id);
    }

    public JCProductTypeInterface getProductType(){
        return this.type;
    }

    /**
     * Returns the first image of the main image type in list order, or null when there is none.
     */
    public JCImage getImage(){
        if (this.images != null && this.images.size() > 0) {
            for(int i=0; i<this.images.size();i++){
                JCImage image = images.get(i);
                if(image.imageType == JCImage.JCImageType.kImageType_Image){
                    return image;
                }
            }
        }

        return null;
    }

    public JCImage getSmallImage(){
        if (this.images != null && this.images.size() > 0) {
            for(int i=0; i<this.images.size();i++){
                JCImage image = images.get(i);
                if(image.imageType == JCImage.JCImageType.kImageType_SmallImage){
                    return image;
                }
            }
            // No small image found, so falls back to the main image, which may still be null.
            return this.getImage();
        }

        return null;
    }

    public JCImage getThumbnail(){
        if (this.images != null && this.images.size() > 0) {
            for(int i=0; i<this.images.size();i++){
                JCImage image = images.get(i);
                if(image.imageType == JCImage.JCImageType.kImageType_Thumbnail){
                    return image;
                }
            }
            // The chain is thumbnail, then small image, then main image.
            return this.getSmallImage();
        }

        return null;
    }

    public Date getSpecialPriceStartDate() {
        return specialPriceStartDate;
    }

    public void setSpecialPriceStartDate(Date specialPriceStartDate) {
        this.specialPriceStartDate = specialPriceStartDate;
    }

    public Date getSpecialPriceEndDate() {
        return specialPriceEndDate;
    }

    public void setSpecialPriceEndDate(Date specialPriceEndDate) {
        this.specialPriceEndDate = specialPriceEndDate;
    }

    /**
     * Returns specialPrice only when it is above -1, differs from price, and now lies strictly
     * after the start and before the end, a missing bound counting as open. E.g. price 100,
     * special 80, start yesterday, no end gives 80; special 100 or an end already passed gives -1.
     */
    public double getSpecialPrice() {
        Date dtNow = new Date();
        return (specialPrice != this.price) && (specialPrice > -1) && (
                ( (specialPriceStartDate == null) || (specialPriceStartDate != null && dtNow.after(specialPriceStartDate))) &&
                        ((specialPriceEndDate == null) || (specialPriceEndDate != null && specialPriceEndDate.after(dtNow)))) ?  specialPrice : -1;
    }

    public Date getNewsStartDate() {
        return newsStartDate;
    }

    public void setNewsStartDate(Date newsStartDate) {
        this.newsStartDate = newsStartDate;
    }

    public Date getNewsEndDate() {
        return newsEndDate;
    }

    public void setNewsEndDate(Date newsEndDate) {
        this.newsEndDate = newsEndDate;
    }

    public boolean isNew(){
        Date dtNow = new Date();
        // Unlike the special price, a missing start date means not new; a missing end date leaves
        // the window open.
        return ((newsStartDate != null && dtNow.after(newsStartDate)) &&
                (newsEndDate == null || (newsEndDate != null && newsEndDate.after(dtNow))));
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getCustomAttributeValue(String name) {
        // Null when the attribute was never stored.
        return customAttributeMap.get(name);
    }

    public AbstractProduct getDisplayChildProduct(){
        // Takes the first child in HashMap iteration order for configurable types and null
        // otherwise; a configurable product with no children throws IndexOutOfBoundsException.
        return (this.getProductType().equals(JCProductType.Configurable)) ?
                new ArrayList<AbstractProduct>(this.childProductMap.values()).get(0) : null;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    /**
     * Overwrites only these five fields, so images, dates and type stay as they were.
     */
    public AbstractProduct build(String sku, String name, double price, double finalPrice, double specialPrice){
        this.sku = sku;
        this.name = name;
        this.price = price;
        this.finalPrice = finalPrice;
        this.setSpecialPrice(specialPrice);
        return this;
    }
}
