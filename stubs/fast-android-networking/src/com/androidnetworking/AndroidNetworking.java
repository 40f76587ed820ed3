/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served here.
 * Written from the project's callers: only the members they use. HTTP goes through OkHttp.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

/** Entry point: holds the OkHttp client that every request runs on, and cancels requests. */
public class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        ANRequest.setClient(okHttpClient);
    }

    /** Cancels the running requests with this tag; their listeners are not called. */
    public static void cancel(Object tag) {
        ANRequest.cancel(tag);
    }

    public static void cancelAll() {
        ANRequest.cancel(null);
    }
}
