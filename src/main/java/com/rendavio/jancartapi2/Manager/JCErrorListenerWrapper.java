/*
 * Turns a failure from either the Volley or the Fast Android Networking client into an HttpError
 * and passes it to the wrapped JCErrorListener, so listeners see one error type whichever library
 * ran the request.
 */
package com.rendavio.jancartapi2.Manager;

import android.util.Log;

import com.android.volley.VolleyError;
import com.androidnetworking.error.ANError;
import com.rendavio.jancartapi2.Error.HttpError;

class JCErrorListenerWrapper  {
    private static final String TAG = JCErrorListenerWrapper.class.getSimpleName();
    JCErrorListener _errorListener;

    JCErrorListenerWrapper(JCErrorListener errorListener) {
        _errorListener = errorListener;
    }

    protected void onError( Exception ex) {
        Exception httpError = null;
        // When a response is present, its body bytes are decoded with the platform default charset
        // and kept with the status code. Without a response, only the cause is wrapped.
        if(ex instanceof VolleyError) {
            VolleyError error = (VolleyError) ex;
            if(error.networkResponse != null) {
                String networkResponse = new String(error.networkResponse.data);
                httpError = new HttpError(error.networkResponse.statusCode, networkResponse, error);
            }else{
                httpError = new HttpError(error);
            }
        }
        if(ex instanceof ANError) {
            ANError error = (ANError) ex;
            if(Constants.SHOW_DEBUG_LOG) {
                Log.d(TAG, "ANError errorCode:" + error.getErrorCode());
                Log.d(TAG, "ANError errorBody:" + error.getErrorBody());
                Log.d(TAG, "ANError errorDetail:" + error.getErrorDetail());
            }
            // An error code of 0 carries no HTTP status, so it is reported as 500.
            if(error.getErrorCode() != 0) {
                if(error.getErrorBody() != null) {
                    httpError = new HttpError(error.getErrorCode(), error.getErrorBody(), error);
                }else{
                    httpError = new HttpError(error.getErrorCode(), error);
                }
            }else{
                httpError = new HttpError(500, error); // Internal Server Error
            }
        }
        // Any other exception type leaves httpError null, and the listener receives null.
        if (_errorListener != null) {
            _errorListener.onError(httpError);
        }
    }
}
