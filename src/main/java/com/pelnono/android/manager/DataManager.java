/*
 * Loads currencies, store views, return spots and SF Express store locations. Each one comes from
 * CacheHelper when a usable cached value exists; otherwise one request goes through the
 * JCNetworkManager singleton. Results go to a listener that may be null. A cached result is
 * delivered before the method returns, while a network result arrives later in a response
 * callback. Currencies, store views and SF stores are written back only when non-empty, so an
 * empty response leaves the cache unchanged. Return spots and SF stores are cached per language
 * type read from SettingManager.
 */
package com.pelnono.android.manager;

import android.content.Context;
import android.util.Log;

import com.facebook.login.widget.ProfilePictureView;
import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCDataManager;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JCCurrency;
import com.rendavio.jancartapi2.Model.JCStore;
import com.pelnono.android.Apis;
import com.pelnono.android.helper.CacheHelper;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreLocationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {
    /**
     * Callback for getReturnSpots. It gets either a parsed list with a null error, or a null list
     * with the parse exception. Connection failures go to didFailedToConnect, inherited from
     * BaseNetworkListener.
     */
    public static interface GetReturnSpotsListener extends BaseNetworkListener {
        void didGetReturnSpots(ArrayList<ReturnSpotModel> returnSpots, Exception error);
    }

    /**
     * Callback for getSFExpressStoreList, with the same split between success and parse error. A
     * successful model may still hold an empty region list with a null error.
     */
    public static interface GetSFExpressStoresListener extends BaseNetworkListener {
        void didGetSFExpressStores(SFExpressStoreLocationModel sfExpressStoreLocationModel, Exception exception);
    }

    /**
     * Only a null cached list triggers a fetch. A non-null cached list, even an empty one, goes
     * straight to the listener with a null error.
     */
    public static void getCurrencyList(final Context context, final JCDataManager.JCDataManagerListener listener) {
        ArrayList<JCCurrency> currencyList = CacheHelper.getInstance(context).getCurrencyList();
        if (currencyList == null) {
            BaseRequestBuilder currencieRequest = JCDataManager.getCurrenciesRequest(new JCDataManager.JCDataManagerListener() {
                public void didGetCurrencies(ArrayList<JCCurrency> currencies, Exception error) {
                    super.didGetCurrencies(currencies, error);
                    Log.d(ProfilePictureView.TAG, "didGetCurrencies: " + (currencies != null ? Integer.valueOf(currencies.size()) : "null"));
                    // A null or empty result is not cached, so the next call requests the
                    // currencies again.
                    if (currencies != null && currencies.size() > 0) {
                        CacheHelper.getInstance(context).saveCurrencyList(currencies);
                    }
                    if (listener != null) {
                        listener.didGetCurrencies(currencies, error);
                    }
                }

                public void didFailedToConnect(Exception error) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            });
            // The request is queued and the method returns at once; the caller's listener runs
            // later from the callbacks above.
            JCNetworkManager.getInstance().startRequest(currencieRequest);
            return;
        }
        if (listener != null) {
            listener.didGetCurrencies(currencyList, null);
        }
    }

    /**
     * Same cache-then-network flow as getCurrencyList, applied to the store view list.
     */
    public static void getStoreView(final Context context, final JCDataManager.JCStoreListener listener) {
        ArrayList<JCStore> storeViewList = CacheHelper.getInstance(context).getStoreViewList();
        if (storeViewList == null) {
            BaseRequestBuilder currencieRequest = JCDataManager.getStoreRequest(new JCDataManager.JCStoreListener() {
                public void didGetStore(ArrayList<JCStore> stores, Exception error) {
                    Log.d(ProfilePictureView.TAG, "didGetStore: " + (stores != null ? Integer.valueOf(stores.size()) : "null"));
                    if (stores != null && stores.size() > 0) {
                        CacheHelper.getInstance(context).saveStoreViewList(stores);
                    }
                    if (listener != null) {
                        listener.didGetStore(stores, error);
                    }
                }

                public void didFailedToConnect(Exception error) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            });
            JCNetworkManager.getInstance().startRequest(currencieRequest);
            return;
        }
        if (listener != null) {
            listener.didGetStore(storeViewList, null);
        }
    }

    /**
     * If the cache holds at least one entry for the current language, that list is served.
     * Otherwise one GET fetches every language, and all three lists are cached.
     */
    public static void getReturnSpots(final Context context, final GetReturnSpotsListener listener) {
        boolean loadedFromCache = false;
        // Any exception while reading settings or the cache is swallowed and treated as a miss, so
        // the request below runs. An exception thrown by the listener here is swallowed as well,
        // and no request follows because the flag is already set.
        try {
            int lang = SettingManager.sharedManager().getCurrentLanguageType();
            ArrayList<ReturnSpotModel> returnSpots = CacheHelper.getInstance(context).getReturnSpot(lang);
            if (returnSpots != null && returnSpots.size() > 0) {
                loadedFromCache = true;
                if (listener != null) {
                    listener.didGetReturnSpots(returnSpots, null);
                }
            }
        } catch (Exception e) {
        }
        if (!loadedFromCache) {
            // The URL is the configured API_DOMAIN value followed by the fixed getReturnSpot.php
            // path, with no request parameters.
            JCNetworkManager.getInstance().startRequest(JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), "/api/static/getReturnSpot.php"), null, new JCResponseListener<JSONObject>() {
                public void onResponse(JSONObject jsonObject) {
                    ArrayList<ReturnSpotModel> list;
                    int i;
                    JSONObject obj;
                    try {
                        // A missing key makes getJSONArray throw, and a malformed entry makes
                        // parseJSON throw. Either way the catch below reports (null, e), and
                        // nothing is cached because the saves come after all parsing.
                        JSONArray enUsList = jsonObject.getJSONArray("en_us");
                        ArrayList<ReturnSpotModel> returnSpotsEN = new ArrayList();
                        for (i = 0; i < enUsList.length(); i++) {
                            obj = enUsList.getJSONObject(i);
                            returnSpotsEN.add(ReturnSpotModel.parseJSON(obj));
                        }
                        JSONArray zhHantHkList = jsonObject.getJSONArray("zh_hant_hk");
                        ArrayList<ReturnSpotModel> returnSpotsTW = new ArrayList();
                        for (i = 0; i < zhHantHkList.length(); i++) {
                            obj = zhHantHkList.getJSONObject(i);
                            returnSpotsTW.add(ReturnSpotModel.parseJSON(obj));
                        }
                        // When zh_hans_cn is absent, the zh_hant_cn key is used instead. If
                        // neither exists, getJSONArray throws and the whole response fails.
                        String cn = "zh_hans_cn";
                        if (!jsonObject.has("zh_hans_cn")) {
                            cn = "zh_hant_cn";
                        }
                        JSONArray zhHansCnList = jsonObject.getJSONArray(cn);
                        ArrayList<ReturnSpotModel> returnSpotsCN = new ArrayList();
                        for (i = 0; i < zhHansCnList.length(); i++) {
                            obj = zhHansCnList.getJSONObject(i);
                            returnSpotsCN.add(ReturnSpotModel.parseJSON(obj));
                        }
                        // Cache slots 0, 1 and 2 match the switch below, so a later call with
                        // language type 1 reads the zh_hant_hk list. These lists are saved even
                        // when empty, but the cache read above treats an empty list as a miss.
                        CacheHelper.getInstance(context).saveReturnSpot(0, returnSpotsEN);
                        CacheHelper.getInstance(context).saveReturnSpot(1, returnSpotsTW);
                        CacheHelper.getInstance(context).saveReturnSpot(2, returnSpotsCN);
                        // The language is read again at response time, so a change made while the
                        // request was in flight selects the new language's list. Any value outside
                        // 0 to 2 gets the en_us list.
                        switch (SettingManager.sharedManager().getCurrentLanguageType()) {
                            case 0:
                                list = returnSpotsEN;
                                break;
                            case 1:
                                list = returnSpotsTW;
                                break;
                            case 2:
                                list = returnSpotsCN;
                                break;
                            default:
                                list = returnSpotsEN;
                                break;
                        }
                        if (listener != null) {
                            listener.didGetReturnSpots(list, null);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.didGetReturnSpots(null, e);
                        }
                    }
                }
            }, new JCErrorListener() {
                // Connection errors go to didFailedToConnect, not to didGetReturnSpots.
                public void onError(Exception error) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }));
        }
    }

    /**
     * Same cache-then-network flow as getReturnSpots, but only the current language's file is
     * fetched, and one model is cached per language type.
     */
    public static void getSFExpressStoreList(final Context context, final GetSFExpressStoresListener listener) {
        boolean loadedFromCache = false;
        try {
            int lang = SettingManager.sharedManager().getCurrentLanguageType();
            SFExpressStoreLocationModel sfExpressStoreLocationModel = CacheHelper.getInstance(context).getSFExpressStoreLocationModel(lang);
            // A cached model counts only if its region list is non-null and non-empty.
            if (!(sfExpressStoreLocationModel == null || sfExpressStoreLocationModel.regionStoreList == null || sfExpressStoreLocationModel.regionStoreList.size() <= 0)) {
                loadedFromCache = true;
                if (listener != null) {
                    listener.didGetSFExpressStores(sfExpressStoreLocationModel, null);
                }
            }
        } catch (Exception e) {
        }
        if (!loadedFromCache) {
            // The language captured here in lang2 is the slot the result is cached under, even if
            // the setting changes before the response arrives.
            final int lang2 = SettingManager.sharedManager().getCurrentLanguageType();
            // The en_us file is the default, so any language type outside 0 to 2 fetches it. Type
            // 2 uses the path in Apis.SF_LOCATION_SC.
            String api = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), "/pub/media/shipping/data/location_en_us_sf.json");
            switch (lang2) {
                case 0:
                    api = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), "/pub/media/shipping/data/location_en_us_sf.json");
                    break;
                case 1:
                    api = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), "/pub/media/shipping/data/location_zh_hant_hk_sf.json");
                    break;
                case 2:
                    api = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), Apis.SF_LOCATION_SC);
                    break;
            }
            JCNetworkManager.getInstance().startRequest(JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, api, null, new JCResponseListener<JSONObject>() {
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // parseJson reads top-level keys with opt calls, so a response without a
                        // data object yields an empty region list rather than an exception.
                        SFExpressStoreLocationModel sfExpressStoreLocationModel = SFExpressStoreLocationModel.parseJson(jsonObject);
                        // Such an empty model is not cached, but it still reaches the listener
                        // with a null error.
                        if (!(sfExpressStoreLocationModel.regionStoreList == null || sfExpressStoreLocationModel.regionStoreList.size() <= 0)) {
                            CacheHelper.getInstance(context).saveSFExpressLocation(lang2, sfExpressStoreLocationModel);
                        }
                        if (listener != null) {
                            listener.didGetSFExpressStores(sfExpressStoreLocationModel, null);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.didGetSFExpressStores(null, e);
                        }
                    }
                }
            }, new JCErrorListener() {
                public void onError(Exception error) {
                    if (listener != null) {
                        listener.didFailedToConnect(error);
                    }
                }
            }));
        }
    }
}
