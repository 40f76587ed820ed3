/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served here.
 * Written from the project's callers: only the members they use. HTTP goes through OkHttp.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;


/** Gets the answer of a request read as String, or its error, on the main thread. */
public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
