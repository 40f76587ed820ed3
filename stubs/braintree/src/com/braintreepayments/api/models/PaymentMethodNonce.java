/*
 * Plain stand-in for the Braintree drop-in payment UI (com.braintreepayments.api), which is not
 * served here and whose payment service can't be reached: every payment ends unpaid (cancelled).
 */
package com.braintreepayments.api.models;

/** The one-time proof of a payment method that the shop server charges. */
public class PaymentMethodNonce {
    private String nonce;

    public String getNonce() {
        return nonce;
    }
}
