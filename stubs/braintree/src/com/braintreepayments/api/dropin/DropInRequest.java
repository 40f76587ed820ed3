/*
 * Plain stand-in for the Braintree drop-in payment UI (com.braintreepayments.api), which is not
 * served here and whose payment service can't be reached: every payment ends unpaid (cancelled).
 */
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

/** What to pay and with which key; opens the drop-in screen, which can't charge anything here. */
public class DropInRequest {
    public DropInRequest amount(String amount) {
        return this;
    }

    public DropInRequest tokenizationKey(String tokenizationKey) {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class);
    }
}
