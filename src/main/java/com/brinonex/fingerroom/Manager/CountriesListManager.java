/*
 * Downloads the list of countries, each with its regions and cities, and passes it to a listener.
 * getCountriesList requests a JSON array, turns each element into a Country through
 * Country.parseJson and reports the whole list in one callback. A parse failure in any element
 * discards the list and reports the exception instead. Transport errors go to didFailedToConnect,
 * and the Accept header is added before the builder is returned.
 */
package com.brinonex.fingerroom.Manager;

import com.brinonex.fingerroom.Model.Country;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountriesListManager {
    private static final String TAG = CountriesListManager.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * Receives the parsed list with a null exception, an empty list for an empty or null reply, or
     * null with the exception that stopped parsing.
     */
    public interface CountriesListListener extends BaseNetworkListener {

        void didGetCountriesList(ArrayList<Country> di, Exception ex);

    }


    public static BaseRequestBuilder getCountriesList(final CountriesListListener listener){
        // Domain and path config values are concatenated directly, so the separator must already
        // be inside one of them.
        String url = String.format("%s%s",JCAPIHelper.getInstance().getConfig("API_DOMAIN") , JCAPIHelper.getInstance().getConfig("API_FR_REGION_COUNTRY"));

        // method 0 = GET
        BaseRequestBuilder request = JCNetworkManager.getInstance()
                .requestArray(JCNetworkManager.Method.GET,
                        url,
                        null,
                        new JCResponseListener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // An empty or missing array counts as a normal result: the
                                // listener gets an empty list and no exception, the same as a
                                // successful reply that lists no countries.
                                if (response == null || response.length() == 0) {
                                    if (listener != null) {
                                        listener.didGetCountriesList(new ArrayList<Country>(), null);
                                    }
                                    return;
                                }
                                // One bad element ends the whole parse. With three elements where
                                // the second lacks "id", getString throws, the loop stops and the
                                // listener gets (null, that exception) instead of a partial list.
                                try {
                                    ArrayList<Country> resultList = new ArrayList<Country>();
                                    for(int i = 0; i < response.length(); i++){
                                        JSONObject object = response.getJSONObject(i);
                                        Country country = Country.parseJson(object);
                                        resultList.add(country);
                                    }

                                    if (listener != null) {
                                        listener.didGetCountriesList(resultList, null);
                                    }
                                } catch (Exception e) {
                                    if (listener != null) {
                                        listener.didGetCountriesList(null, e);
                                    }
                                }

                            }
                        },
                        new JCErrorListener() {
                            @Override
                            public void onError(Exception error) {
                                boolean handled = false;
                                if (!handled && listener != null) {
                                    listener.didFailedToConnect(error);
                                }
                            }
                        });

        // Set before returning, so the caller receives a builder that already carries the
        // configured Accept value.
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));

        return request;
    }
}
