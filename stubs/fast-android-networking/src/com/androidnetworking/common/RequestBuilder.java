/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served here.
 * Written from the project's callers: only the members they use. HTTP goes through OkHttp.
 */
package com.androidnetworking.common;

/** What every request builder offers, whatever its HTTP method. */
public interface RequestBuilder {
    RequestBuilder addHeaders(String key, String value);

    RequestBuilder setTag(Object tag);
}
