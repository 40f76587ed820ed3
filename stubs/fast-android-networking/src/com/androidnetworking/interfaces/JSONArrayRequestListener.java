/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served here.
 * Written from the project's callers: only the members they use. HTTP goes through OkHttp.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;
import org.json.JSONArray;

/** Gets the answer of a request read as JSONArray, or its error, on the main thread. */
public interface JSONArrayRequestListener {
    void onResponse(JSONArray response);

    void onError(ANError anError);
}
