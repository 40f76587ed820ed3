/*
 * Plain stand-in for the Braintree drop-in payment UI (com.braintreepayments.api), which is not
 * served here and whose payment service can't be reached: every payment ends unpaid (cancelled).
 */
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

/** The drop-in screen: with no payment service here it ends at once, cancelled. */
public class DropInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
