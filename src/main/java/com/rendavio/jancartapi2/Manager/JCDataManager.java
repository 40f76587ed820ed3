/*
 * Builds GET requests for the store's reference data (currency rates, countries with their
 * regions, the regions of one country, a CMS page and the store list) and turns each JSON reply
 * into model objects. Each public method joins API_DOMAIN with a path from JCAPIHelper config,
 * gets a builder from JCNetworkManager, sets the Accept header and returns the builder to the
 * caller. Successful replies go through the private parse helpers and reach the listener's
 * matching did... callback. Transport errors go to didFailedToConnect. The parse helpers catch
 * JSONException themselves, so a bad field yields a partly filled object rather than a failed
 * request.
 */
package com.rendavio.jancartapi2.Manager;

import com.android.volley.Request;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JCCountry;
import com.rendavio.jancartapi2.Model.JCCurrency;
import com.rendavio.jancartapi2.Model.JCPage;
import com.rendavio.jancartapi2.Model.JCRegion;
import com.rendavio.jancartapi2.Model.JCStore;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCDataManager {
    private static final String TAG = "JCDataManager";
    private static final boolean DEBUG = Constants.SHOW_DEBUG_LOG;

    /**
     * Rates come from exchange_rates and are kept only for codes listed in
     * available_currency_codes, in that list's order. A listed code without a rate is dropped.
     * Example: codes [USD, EUR, JPY] with rates for EUR and USD give [USD, EUR].
     */
    public static BaseRequestBuilder getCurrenciesRequest(final JCDataManagerListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance()
                .getConfig("API_CURRENCY_LIST"));

        BaseRequestBuilder request = JCNetworkManager.getInstance()
                .requestObjectByParam(Request.Method.GET, url, null, new JCResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ArrayList<JCCurrency> currencies = new ArrayList<>();
                        try {
                            // These four keys are read with getString. If any is absent, a
                            // JSONException is thrown before any currency is collected, and the
                            // listener gets an empty list together with that exception.
                            String base_currency_code = jsonObject.getString("base_currency_code");
                            String base_currency_symbol = jsonObject.getString("base_currency_symbol");
                            String default_display_currency_code = jsonObject.getString("default_display_currency_code");
                            String default_display_currency_symbol = jsonObject.getString("default_display_currency_symbol");

                            JSONArray available_currency_codes = jsonObject.getJSONArray("available_currency_codes");
                            JSONArray exchange_rates = jsonObject.getJSONArray("exchange_rates");

                            // Keyed by the target code; if two rates share a code, the later one
                            // replaces the earlier.
                            HashMap<String, JCCurrency> currencyHashMap = new HashMap<>();
                            if (exchange_rates != null && exchange_rates.length() > 0) {
                                for (int i = 0; i < exchange_rates.length(); i++) {
                                    JSONObject rate = exchange_rates.getJSONObject(i);
                                    String code = rate.getString("currency_to");
                                    Double dbRate = rate.getDouble("rate");

                                    JCCurrency jcCurrency = new JCCurrency();
                                    jcCurrency.baseCurrency = base_currency_code;
                                    jcCurrency.toCurrency = code;
                                    jcCurrency.rate = dbRate;
                                    currencyHashMap.put(code, jcCurrency);
                                }
                            }

                            // A code repeated in available_currency_codes adds the same JCCurrency
                            // object to the list twice.
                            if (available_currency_codes != null && available_currency_codes.length() > 0) {
                                for (int i = 0; i < available_currency_codes.length(); i++) {
                                    String code = available_currency_codes.getString(i);
                                    JCCurrency jcCurrency = currencyHashMap.get(code);
                                    if (jcCurrency != null) {
                                        currencies.add(jcCurrency);
                                    }
                                }
                            }

                            if (listener != null) {
                                listener.didGetCurrencies(currencies, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The parse-error path still reports through didGetCurrencies, passing
                            // whatever currencies were gathered before the failure along with the
                            // exception.
                            if (listener != null) {
                                listener.didGetCurrencies(currencies, e);
                            }

                        }
                    }
                }, new JCErrorListener() {
                    @Override
                    public void onError(Exception error) {
                        if (listener != null) {
                            // Connection failures use a separate callback, so didGetCurrencies is
                            // not called in this case.
                            listener.didFailedToConnect(error);
                        }
                    }
                });
        // Every request built in this class carries the ACCEPT_HEADER config value as its Accept
        // header.
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    /**
     * The reply is a JSON array of countries. Each element goes through parseCountry, and the
     * resulting list is sorted by English name.
     */
    public static BaseRequestBuilder getCountriesRequest(final JCDataManagerListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance()
                .getConfig("API_COUNTRY_LIST"));

        BaseRequestBuilder request = JCNetworkManager.getInstance()
                .requestArray(Request.Method.GET, url, null, new JCResponseListener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<JCCountry> countries = new ArrayList<>();
                        try {
                            // A non-object element throws here and ends the loop. Countries parsed
                            // before it are kept and still delivered, with a null error.
                            for (int i = 0; i < response.length(); i++) {
                                countries.add(parseCountry(response.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (countries.size() > 0) {
                            // CountryComparator places entries whose name_eng is null after all
                            // named ones.
                            Collections.sort(countries, new CountryComparator());
                        }
                        if (listener != null) {
                            listener.didGetCountries(countries, null);
                        }
                    }
                }, new JCErrorListener() {
                    @Override
                    public void onError(Exception error) {
                        if (listener != null) {
                            listener.didFailedToConnect(error);
                        }
                    }
                });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    /**
     * lang and countryId are substituted, in that order, into the API_REGION_LIST template before
     * it is appended to the domain.
     */
    public static BaseRequestBuilder getRegionsRequest(String lang, final String countryId, final JCDataManagerListener
            listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format
                (JCAPIHelper.getInstance().getConfig("API_REGION_LIST"), lang, countryId));
        HashMap<String, String> jobject = new HashMap<String, String>();
        // The current store id from JCAccountHelper is passed as the store parameter of this
        // request.
        jobject.put("store", JCAccountHelper.storeId);

        BaseRequestBuilder request = JCNetworkManager.getInstance()
                .requestArray(Request.Method.GET, url, jobject, new JCResponseListener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if(DEBUG) {
                    // The raw reply is logged only when the debug flag is on.
                    Logger.t(TAG).json(response.toString());
                }
                ArrayList<JCRegion> regions = new ArrayList<>();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // As with countries, a non-object element stops parsing and the regions
                        // read so far are delivered. Unlike countries, this list is not sorted.
                        regions.add(parseRegion(response.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // countryId is passed back so that a listener with several region requests in
                    // flight can match each reply to its country.
                    listener.didGetRegions(countryId, regions, null);
                }
            }
        }, new JCErrorListener() {
                    @Override
                    public void onError(Exception error) {
                        if(listener != null) {
                            listener.didFailedToConnect(error);
                        }
                    }
                });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    public static BaseRequestBuilder getPageRequest(String key, final JCDataManagerListener listener) {
        // key fills the placeholder in the API_CMS_PAGE template.
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), String.format(JCAPIHelper.getInstance().getConfig("API_CMS_PAGE"), key));

        BaseRequestBuilder request = JCNetworkManager.getInstance()
                .requestObjectByParam(Request.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(DEBUG) {
                    Logger.t(TAG).json(response.toString());
                }
                if (listener != null) {
                    // parsePage catches its own parse errors, so the listener always receives a
                    // page object and a null error, even when fields are missing.
                    listener.didGetPage((parsePage(response)), null);
                }
            }
        }, new JCErrorListener() {
                        @Override
                        public void onError(Exception error) {
                            if(listener != null) {
                                listener.didFailedToConnect(error);
                            }
                        }
                    });

        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }

    /**
     * Takes a JCStoreListener instead of a JCDataManagerListener, and maps the reply array to one
     * store per element.
     */
    public static BaseRequestBuilder getStoreRequest(final JCStoreListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance()
                .getConfig("API_STORE"));

        BaseRequestBuilder request = JCNetworkManager.getInstance()
                .requestArray(Request.Method.GET, url, null, new JCResponseListener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<JCStore> stores = new ArrayList<>();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                stores.add(parseStore(response.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.didGetStore(stores, null);
                        }
                    }
                }, new JCErrorListener() {
                    @Override
                    public void onError(Exception error) {
                        if (listener != null) {
                            listener.didFailedToConnect(error);
                        }
                    }
                });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    /**
     * Reads code, then id. If code is missing, id is not read either, and neither field is set by
     * this method.
     */
    private static JCStore parseStore(JSONObject storeObject) {
        JCStore store = new JCStore();
        try {
            store.store_code = storeObject.getString("code");
            store.store_id = storeObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return store;
    }

    /**
     * Reads base_currency, to_currency and rate in that order. A missing key stops reading at that
     * point, and the partly filled currency is returned.
     */
    private static JCCurrency parseCurrency (JSONObject currencyObject) {
        JCCurrency currency = new JCCurrency();
        try {
            currency.baseCurrency = currencyObject.getString("base_currency");
            currency.toCurrency = currencyObject.getString("to_currency");
            currency.rate = currencyObject.getDouble("rate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currency;
    }

    /**
     * Fields are read in the order id, three_letter_abbreviation, full_name_locale,
     * full_name_english. A missing one ends the outer try, so the later fields and the regions are
     * left unset.
     */
    private static JCCountry parseCountry(JSONObject countryObject ) {
        JCCountry country = new JCCountry();
        try {
            country.countryId = countryObject.getString("id");
            country.code = countryObject.getString("three_letter_abbreviation");
            country.name = countryObject.getString("full_name_locale");
            country.name_eng = countryObject.getString("full_name_english");
            //Some country without region
            if(countryObject.has("available_regions")) {
                // This inner catch keeps a bad region from discarding the whole country; regions
                // added before the failure remain.
                try {
                    JSONArray regions = countryObject.getJSONArray("available_regions");
                    for (int i = 0; i < regions.length(); i++) {
                        JSONObject regionJSON = regions.getJSONObject(i);
                        JCRegion jcRegion = parseRegion(regionJSON);
                        // The list is created only when the first region is added, so a country
                        // whose available_regions is empty gets no list from this method.
                        if(country.regions ==null) {
                            country.regions = new ArrayList<>();
                        }
                        country.regions.add(jcRegion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(country.regions!=null && country.regions.size()>0) {
                // Regions are ordered by name with RegionComparator before the country is
                // returned.
                Collections.sort(country.regions, new RegionComparator());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return country;
    }

    /**
     * Used both by parseCountry for the regions embedded in a country and by getRegionsRequest for
     * a standalone list.
     */
    private static JCRegion parseRegion(JSONObject regionObject) {
        JCRegion region = new JCRegion();
        try {
            region.regionId = regionObject.getString("id");
            region.name = regionObject.getString("name");
            region.code = regionObject.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return region;
    }

    private static JCPage parsePage(JSONObject pageObject) {
        JCPage page = new JCPage();
        try {
            // id is read as an int, so a non-numeric id throws here and leaves title and content
            // unset.
            page.pageId = pageObject.getInt("id");
            page.title = pageObject.getString("title");
            page.content = pageObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return page;
    }

    // Comparator to sort JCCountry list using name_eng
    static class CountryComparator implements Comparator<JCCountry> {
        @Override
        public int compare(JCCountry o1, JCCountry o2) {
            if (o1.name_eng == null || o2.name_eng == null) {
                // Trace: o1 null and o2 named gives 1, so o1 sorts after o2. o1 named and o2 null
                // gives -1. Both null gives 0, which keeps the nulls together at the end.
                return o1.name_eng == null ? (o2.name_eng == null ? 0 : 1) : -1;
            }
            // Named entries are compared with String.compareTo, which is case-sensitive: "Zambia"
            // sorts before "australia".
            return o1.name_eng.compareTo(o2.name_eng);
        }
    }

    static class RegionComparator implements Comparator<JCRegion> {
        @Override
        public int compare(JCRegion o1, JCRegion o2) {
            // Region names are compared the same case-sensitive way.
            return o1.name.compareTo(o2.name);
        }
    }

    /**
     * Declares the four success callbacks. The connection-failure callback that these requests
     * call comes from BaseNetworkListener.
     */
    public abstract static class AbstractJCDataManagerListener implements BaseNetworkListener {
        public abstract void didGetCurrencies(ArrayList<JCCurrency> jcCurrencies, Exception error);
        public abstract void didGetCountries(ArrayList<JCCountry> jcCountries, Exception error);
        public abstract void didGetRegions(String countryId, ArrayList<JCRegion> regions, Exception e);
        public abstract void didGetPage(JCPage page, Exception e);
    }

    /**
     * Gives each of the four success callbacks an empty body, so a subclass overrides only the
     * ones for the requests it makes.
     */
    public static abstract class JCDataManagerListener extends AbstractJCDataManagerListener {
        public void didGetCurrencies(ArrayList<JCCurrency> jcCurrencies, Exception error){};
        public void didGetCountries(ArrayList<JCCountry> jcCountries, Exception error){};
        public void didGetRegions(String countryId, ArrayList<JCRegion> regions, Exception e){};
        public void didGetPage(JCPage page, Exception e){};
    }

    /**
     * Listener for getStoreRequest. It declares its own didFailedToConnect instead of extending
     * BaseNetworkListener.
     */
    public interface JCStoreListener {
        public void didGetStore(ArrayList<JCStore> stores, Exception error);
        public void didFailedToConnect(Exception error);

    }
}
