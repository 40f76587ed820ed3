/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served here.
 * Written from the project's callers: only the members they use. HTTP goes through OkHttp.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request, run on the OkHttp client given to AndroidNetworking.initialize; the answer is
 * read as the listener asks and handed to it on the main thread.
 */
public class ANRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client = new OkHttpClient();
    private static final List<ANRequest> RUNNING = new ArrayList<>();

    private final Request request;
    private final Object tag;
    private Call call;
    private volatile boolean cancelled;

    private ANRequest(Request request, Object tag) {
        this.request = request;
        this.tag = tag;
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    /** Cancels the running requests with this tag, or all of them for a null tag. */
    public static void cancel(Object tag) {
        synchronized (RUNNING) {
            for (ANRequest r : new ArrayList<>(RUNNING)) {
                if (tag == null || tag.equals(r.tag)) {
                    r.cancelled = true;
                    r.call.cancel();
                    RUNNING.remove(r);
                }
            }
        }
    }

    private interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    private interface Delivery<T> {
        void onResponse(T response);

        void onError(ANError error);
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(new Parser<JSONObject>() {
            @Override
            public JSONObject parse(String body) throws JSONException {
                return new JSONObject(body);
            }
        }, new Delivery<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(new Parser<JSONArray>() {
            @Override
            public JSONArray parse(String body) throws JSONException {
                return new JSONArray(body);
            }
        }, new Delivery<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        execute(new Parser<String>() {
            @Override
            public String parse(String body) {
                return body;
            }
        }, new Delivery<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    private <T> void execute(final Parser<T> parser, final Delivery<T> delivery) {
        final Handler main = new Handler(Looper.getMainLooper());
        synchronized (RUNNING) {
            call = client.newCall(request);
            RUNNING.add(this);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(main, delivery, null, new ANError(0, null, ANError.CONNECTION_ERROR, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    finish(main, delivery, null, new ANError(0, null, ANError.CONNECTION_ERROR, e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    finish(main, delivery, null,
                            new ANError(response.code(), body, ANError.RESPONSE_FROM_SERVER_ERROR, null));
                    return;
                }
                try {
                    finish(main, delivery, parser.parse(body), null);
                } catch (JSONException e) {
                    finish(main, delivery, null, new ANError(0, body, ANError.PARSE_ERROR, e));
                }
            }
        });
    }

    private <T> void finish(Handler main, final Delivery<T> delivery, final T result, final ANError error) {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // A cancelled request drops its answer or error here, so its listener hears
                // nothing; Fast Android Networking instead calls the listener's onError with an
                // error whose detail marks it as cancelled.
                if (cancelled) {
                    return;
                }
                if (error != null) {
                    delivery.onError(error);
                } else {
                    delivery.onResponse(result);
                }
            }
        });
    }

    /** Collects the URL, headers and tag of a request; the body-carrying builders add a body. */
    abstract static class Builder implements RequestBuilder {
        final Request.Builder http;
        Object tag;

        Builder(String url) {
            http = new Request.Builder().url(url);
        }

        @Override
        public RequestBuilder addHeaders(String key, String value) {
            http.addHeader(key, value);
            return this;
        }

        @Override
        public RequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }

    public static class GetRequestBuilder extends Builder {
        public GetRequestBuilder(String url) {
            super(url);
        }

        public ANRequest build() {
            return new ANRequest(http.get().build(), tag);
        }
    }

    /** A request with a body: a JSON body when one is given, else the form parameters. */
    public static class PostRequestBuilder extends Builder {
        private String json;
        private final FormBody.Builder form = new FormBody.Builder();
        private boolean hasForm;

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            json = body.toString();
            return this;
        }

        public PostRequestBuilder addJSONArrayBody(JSONArray body) {
            json = body.toString();
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> params) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
                hasForm = true;
            }
            return this;
        }

        RequestBody body() {
            if (json != null) {
                return RequestBody.create(JSON, json);
            }
            return hasForm ? form.build() : RequestBody.create(null, new byte[0]);
        }

        public ANRequest build() {
            return new ANRequest(http.post(body()).build(), tag);
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super(url);
        }

        @Override
        public ANRequest build() {
            return new ANRequest(http.put(body()).build(), tag);
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super(url);
        }

        @Override
        public ANRequest build() {
            return new ANRequest(http.delete(body()).build(), tag);
        }
    }
}
