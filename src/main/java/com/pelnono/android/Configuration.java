package com.pelnono.android;

import com.paypal.android.sdk.payments.PayPalConfiguration;

/**
 * PayPal SDK settings. The SDK runs in its no-network environment: it takes no money and needs
 * no PayPal server, so the client id is only a label.
 */
public class Configuration {
    private static PayPalConfiguration paypalConfig;

    public static synchronized PayPalConfiguration getPaypalConfig() {
        if (paypalConfig == null) {
            paypalConfig = new PayPalConfiguration()
                    .environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK)
                    .clientId("no-network")
                    .merchantName("Pelnono");
        }
        return paypalConfig;
    }
}
