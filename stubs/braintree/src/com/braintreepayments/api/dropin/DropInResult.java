/*
 * Plain stand-in for the Braintree drop-in payment UI (com.braintreepayments.api), which is not
 * served here and whose payment service can't be reached: every payment ends unpaid (cancelled).
 */
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.PaymentMethodNonce;

/** The outcome of a paid drop-in; never produced here, as no payment completes. */
public class DropInResult implements Parcelable {
    private PaymentMethodNonce paymentMethodNonce;

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
