/*
 * Singleton that keeps app data in the internal cache directory through
 * SerializableObjectCacheHelper, using one fixed key per kind of data. Keys for data that depends
 * on language get a "_" plus language suffix. Country lists expire after 7 days, currency and
 * store lists after 5 minutes, and return spots and SF Express locations after 1 day. The token
 * and the promotion category are saved with no expiry. Each method catches every exception: failed
 * saves are dropped, some with a printed stack trace, and getters return null on any failure.
 */
package com.pelnono.android.helper;

import android.content.Context;
import android.util.Log;

import com.rendavio.jancartapi2.Model.JCCategory;
import com.rendavio.jancartapi2.Model.JCCountry;
import com.rendavio.jancartapi2.Model.JCCurrency;
import com.rendavio.jancartapi2.Model.JCStore;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreLocationModel;
import com.pelnono.android.utils.Commons;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

// Important!!! for cache helper: remember update key if update model
public class CacheHelper {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CacheHelper instance;
    private SerializableObjectCacheHelper serializableCacheHelper;

    /**
     * Not synchronized, and the context matters only on the first call; later callers' contexts
     * are ignored.
     */
    public static CacheHelper getInstance(Context context){
        if(instance == null)
            instance = new CacheHelper(context);
        return instance;
    }

    private CacheHelper(Context context) {
        // The cache path is fixed here; a later change of directory is not picked up.
        File dir = Commons.getInternalCacheDir(context);
        String path = dir.getAbsolutePath();
        Log.d(getClass().getSimpleName(), "CacheHelper path: " + path);
        serializableCacheHelper = new SerializableObjectCacheHelper(path);
    }

    private static final String COUNTRYLIST_NAME = "COUNTRYLIST_NAME";
    public void saveCountryList(int lang, ArrayList<JCCountry> object) {
        // Expiry is counted from the time of saving, e.g. a save now expires in 7 days.
        GregorianCalendar gcExpiry = new GregorianCalendar();
        gcExpiry.add(Calendar.DAY_OF_MONTH, 7);
        try {
            serializableCacheHelper.saveObject(object, COUNTRYLIST_NAME+"_"+lang, gcExpiry);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public ArrayList<JCCountry> getCountryList(int lang) {
        ArrayList<JCCountry> list = null;
        try {
            // Unchecked cast, so list elements are not verified; any read failure returns null.
            list = (ArrayList<JCCountry>) serializableCacheHelper.getObject(COUNTRYLIST_NAME+"_"+lang, true);
        } catch (Exception e){

        }
        return list;
    }

    private static final String CURRENCYLIST_NAME = "CURRENCYLIST_NAME";
    public void saveCurrencyList(ArrayList<JCCurrency> object) {
        GregorianCalendar gcExpiry = new GregorianCalendar();
        // Short 5-minute lifetime, so a later getCurrencyList may well return null.
        gcExpiry.add(Calendar.MINUTE, 5);
        try {
            serializableCacheHelper.saveObject(object, CURRENCYLIST_NAME, gcExpiry);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public ArrayList<JCCurrency> getCurrencyList() {
        ArrayList<JCCurrency> list = null;
        try {
            // Returns null on any error, leaving the caller to fetch the list again.
            list = (ArrayList<JCCurrency>) serializableCacheHelper.getObject(CURRENCYLIST_NAME, true);
        } catch (Exception e){

        }
        return list;
    }

    private static final String CUSTOMER_ACCESS_TOKEN_NAME = "CUSTOMER_ACCESS_TOKEN_NAME";
    /**
     * Saved with no expiry; failures are ignored without logging.
     */
    public void saveCustomerAccessToken(String token) {
        try {
            serializableCacheHelper.saveObject(token, CUSTOMER_ACCESS_TOKEN_NAME);
        } catch (Exception e){

        }
    }

    public void deteleCustomerAccessToken() {
        try {
            // Errors, including a missing entry, are silently ignored.
            serializableCacheHelper.deleteObject(CUSTOMER_ACCESS_TOKEN_NAME);
        } catch (Exception e){

        }
    }

    public String getCustomerAccessToken() {
        String token = null;
        try {
            Object obj = serializableCacheHelper.getObject(CUSTOMER_ACCESS_TOKEN_NAME);
            // A stored value that is not a String yields null instead of an exception.
            if(obj != null && obj instanceof String)
                token = (String) obj;
        } catch (Exception e){

        }
        return token;
    }

    private static final String PROMOTION_CATEGORY = "PROMOTION_CATEGORY";
    public void savePromotionCategory(JCCategory object, int langType) {
        try {
            // One entry per language, e.g. langType 2 uses "PROMOTION_CATEGORY_2"; no expiry is
            // set.
            serializableCacheHelper.saveObject(object, PROMOTION_CATEGORY+"_"+langType);
        } catch (Exception e){

        }
    }

    public JCCategory getPromotionCategory(int langType) {
        JCCategory category = null;
        try {
            // Read with the one-argument getObject, unlike the expiring entries.
            Object obj = serializableCacheHelper.getObject(PROMOTION_CATEGORY+"_"+langType);
            if(obj != null && obj instanceof JCCategory)
                category = (JCCategory)obj;
        } catch (Exception e){

        }
        return category;
    }

    private static final String RETURN_SPOT = "RETURN_SPOT";
    public void saveReturnSpot(int lang, ArrayList<ReturnSpotModel> object) {
        try {
            GregorianCalendar gcExpire = new GregorianCalendar();
            // Expires one day after saving.
            gcExpire.add(Calendar.DAY_OF_MONTH, 1);
            serializableCacheHelper.saveObject(object, RETURN_SPOT+"_"+lang, gcExpire);
        } catch (Exception e){

        }
    }

    public ArrayList<ReturnSpotModel> getReturnSpot(int lang) {
        ArrayList<ReturnSpotModel> list = null;
        try {
            Object obj = serializableCacheHelper.getObject(RETURN_SPOT+"_"+lang, true);
            // Checks only that the value is an ArrayList; element types are not checked.
            if(obj != null && obj instanceof ArrayList)
                list = (ArrayList<ReturnSpotModel>) obj;
        } catch (Exception e){

        }
        return list;
    }

    private static final String SFEXPRESS_LOCATION = "SFEXPRESS_LOCATION";
    public void saveSFExpressLocation(int lang, SFExpressStoreLocationModel object) {
        try {
            GregorianCalendar gcExpire = new GregorianCalendar();
            // Keyed per language with a one-day expiry, like the return spots.
            gcExpire.add(Calendar.DAY_OF_MONTH, 1);
            serializableCacheHelper.saveObject(object, SFEXPRESS_LOCATION+"_"+lang, gcExpire);
        } catch (Exception e){

        }
    }

    public SFExpressStoreLocationModel getSFExpressStoreLocationModel(int lang) {
        SFExpressStoreLocationModel model = null;
        try {
            // A value of another type, or any failure, yields null.
            Object obj = serializableCacheHelper.getObject(SFEXPRESS_LOCATION+"_"+lang, true);
            if(obj != null && obj instanceof SFExpressStoreLocationModel)
                model = (SFExpressStoreLocationModel) obj;
        } catch (Exception e){

        }
        return model;
    }

    private static final String STORE_VIEW_NAME = "STORE_VIEW_NAME";
    public void saveStoreViewList(ArrayList<JCStore> object) {
        GregorianCalendar gcExpiry = new GregorianCalendar();
        // 5-minute expiry, the same as the currency list.
        gcExpiry.add(Calendar.MINUTE, 5);
        try {
            serializableCacheHelper.saveObject(object, STORE_VIEW_NAME, gcExpiry);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public ArrayList<JCStore> getStoreViewList() {
        ArrayList<JCStore> list = null;
        try {
            // A cast failure is caught like any other error and yields null.
            list = (ArrayList<JCStore>) serializableCacheHelper.getObject(STORE_VIEW_NAME, true);
        } catch (Exception e){

        }
        return list;
    }
}
