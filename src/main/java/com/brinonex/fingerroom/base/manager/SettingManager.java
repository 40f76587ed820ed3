/*
 * Keeps the app's language choice and a display currency in private shared preferences, and
 * applies the chosen locale to an Android context. A single instance is built through initManager
 * and then fetched with sharedManager. The supported locale list and the current language index
 * are static, and the index serves both as a position in that list and as the store view id passed
 * to the account helper. getSetting restores the saved index, or derives one from the device
 * locale on first run, while changeLanguage saves and applies a new index; both return the context
 * callers should use afterwards.
 */
package com.brinonex.fingerroom.base.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.rendavio.jancartapi2.Helper.JCAccountHelper;

import java.util.ArrayList;
import java.util.Locale;

public class SettingManager {

    static final String TAG = SettingManager.class.getSimpleName();
    private static SettingManager sharedManager = null;

    private static final String PREFS_NAME = "FWD_PREFS";
    private static final String  perference_lang = "Language";
    private static final String perference_displayCurrency = "DisplayCurrency";

    /**
     * Ordered supported locales; a language index is a position in this list, so reordering it
     * changes which locale a saved index selects.
     */
    private static ArrayList<Locale> locateList = new ArrayList<>();
    /**
     * Index into locateList shared by every caller; it stays 0 until getSetting, getCurrentLocale
     * or changeLanguage sets it.
     */
    private static int currentLanguage = 0;
    private int langPreference;

    private SettingManager (ArrayList<Locale> supportLanguages){
        // Default list of English, Traditional Chinese and Simplified Chinese, kept only when the
        // caller passes an empty list.
        locateList = new ArrayList<>();
        locateList.add(Locale.ENGLISH);
        locateList.add(Locale.TRADITIONAL_CHINESE);
        locateList.add(Locale.SIMPLIFIED_CHINESE);

        setSupportLocale(supportLanguages);
    }

    /**
     * Only the first call builds the instance; the list passed to any later call is ignored.
     */
    public static SettingManager initManager(ArrayList<Locale> supportLanguages) {
        synchronized (SettingManager.class){
            if(sharedManager == null){
                sharedManager = new SettingManager(supportLanguages);}

            return sharedManager;
        }
    }

    public static SettingManager sharedManager() {
        synchronized (SettingManager.class){
            if (sharedManager != null) {return sharedManager;}
        }

        // Callers must run initManager before any call here.
        throw new IllegalStateException("Please call initManager with supported locale");
    }

    /**
     * This method set the list of the Locale
     * @param localeCode:  The sequence for the input will directly correspond with RendaVioAPI storeviewId
     * */
    private void setSupportLocale(ArrayList<Locale> localeCode){
        // An empty list leaves the current list in place, so the constructor's defaults survive.
        if(localeCode.size() > 0){
            locateList = new ArrayList<>();

            for(int i = 0; i < localeCode.size(); i++)
            {
                locateList.add(localeCode.get(i));
            }
        }
    }

    public int getCurrentLanguageType() {
        return currentLanguage;
    }

    public Context changeLanguage(Context mContext, int selectedLanguage) {
        // This log line reads locateList.get(selectedLanguage) first, so an index outside the list
        // throws here before anything is saved or applied.
        Log.d(TAG, "current app lang: "+ mContext.getResources().getConfiguration().locale + " to "+ String.valueOf(locateList.get(selectedLanguage)));
        JCAccountHelper.getInstance().setStoreViewId(selectedLanguage);

        currentLanguage = selectedLanguage;

        // Mode 0 is private, and commit writes the index synchronously before the locale is
        // applied.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(perference_lang, currentLanguage);
        editor.commit();

        // From API 24 a new configuration context is returned and must replace the old one; older
        // levels update the given context's resources in place and return that same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //doesnt invoke deprecated Resources.updateConfiguration
            return updateResources(mContext, locateList.get(currentLanguage));
        } else { // api < 24 (deprecated) --
            return updateResourcesLegacy(mContext, locateList.get(currentLanguage));
        }
    }


    @TargetApi(Build.VERSION_CODES.N)
    private Context updateResources(Context mContext, Locale locale) {

        Resources res = mContext.getResources();
        Configuration conf = res.getConfiguration();
        // Also changes the JVM default locale, which getDefaultLang reads later; the legacy path
        // leaves the default alone.
        Locale.setDefault(locale);
        conf.setLocale(locale);

        return mContext.createConfigurationContext(conf);
    }


    private Context updateResourcesLegacy(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, res.getDisplayMetrics());

        return context;
    }

    public Context getSetting(Context mContext) {
        // On first run this also saves and applies the derived default through changeLanguage, so
        // on that path the store view id and locale are set twice.
        currentLanguage = getCurrentLanguage(mContext);
        JCAccountHelper.getInstance().setStoreViewId(currentLanguage);

        if (Build.VERSION.SDK_INT >= 24) { //doesnt invoke deprecated Resources.updateConfiguration
            return updateResources(mContext, locateList.get(currentLanguage));
        } else { // api < 24 (deprecated) --
            return updateResourcesLegacy(mContext, locateList.get(currentLanguage));
        }
    }


    private int getCurrentLanguage(Context mContext) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
        // -1 marks that no language has been saved yet; any saved value, including 0, is used as
        // is.
        int language = settings.getInt(perference_lang, -1);
        if (language >= 0) {
            langPreference = language;

        } else {
            langPreference = getDefaultLang();
            changeLanguage(mContext, langPreference);
        }

        Log.d(TAG, "getCurrentLanguage lang: "+langPreference);

        return langPreference;
    }

    /**
     * Finds the device locale's position: a full Locale match first, then the first entry with the
     * same language, else 0. With the default list, zh_TW matches exactly at 1, zh_HK falls to the
     * language pass and also gives 1, and fr_FR gives 0.
     */
    private int getDefaultLang() {
        Locale currentLocale = Locale.getDefault();
        Log.d(TAG, "getDefaultLang: "+currentLocale.getLanguage()+"_"+currentLocale.getCountry());
        boolean found = false;
        int foundLangPos = 0;
        for (int i = 0; i < locateList.size() && !found; i++) {
            if(locateList.get(i).equals(currentLocale)){
                found = true;
                foundLangPos = i;
            }
        }

        if(!found){
            for (int i = 0; i < locateList.size() && !found; i++) {
                if(locateList.get(i).getLanguage().equals(currentLocale.getLanguage())){
                    found = true;
                    foundLangPos = i;
                }
            }
        }

        return foundLangPos;
    }

    public void setDisplayCurrency(Context context, String currencyCode) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(perference_displayCurrency, currencyCode);
        editor.commit();
    }

    public String getDisplayCurrency(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // Falls back to an empty string when no currency code has been saved.
        String currencyCode = settings.getString(perference_displayCurrency, "");
        return currencyCode;
    }

    public Locale getCurrentLocale(Context mContext) {
        // Resolving the index may save and apply a default language if none was stored yet.
        int currentPos = getCurrentLanguage(mContext);
        return locateList.get(currentPos);
    }
}
