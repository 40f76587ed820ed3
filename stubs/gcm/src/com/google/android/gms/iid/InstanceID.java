/*
 * Plain stand-in for the GCM push service client (com.google.android.gms), which is not served
 * here and whose service can't be reached: it lets the project's push code run.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/** The app's push identity. No push service is reachable here, so no token is ever issued. */
public class InstanceID {
    private InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
