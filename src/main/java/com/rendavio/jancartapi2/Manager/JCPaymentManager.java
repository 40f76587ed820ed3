package com.rendavio.jancartapi2.Manager;

import android.text.TextUtils;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.rendavio.jancartapi2.Model.JCCartDetailed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Builds payments for the payment SDKs from a cart.
 */
public class JCPaymentManager {

    /**
     * A PayPal payment of the cart's total (discounted subtotal, shipping and tax), to 2 decimals,
     * in the cart's quote currency (HKD, the shop's currency, when the cart names none).
     */
    public static PayPalPayment createPaypalPayment(String shortDescription, JCCartDetailed cart, String paymentIntent) {
        BigDecimal amount = BigDecimal.valueOf(cart.subtotal_with_discount + cart.shipping_amount + cart.tax_amount)
                .setScale(2, RoundingMode.HALF_UP);
        String currency = cart.quoteCurrency != null && !TextUtils.isEmpty(cart.quoteCurrency.toCurrency)
                ? cart.quoteCurrency.toCurrency.toUpperCase() : "HKD";
        return new PayPalPayment(amount, currency, shortDescription, paymentIntent);
    }
}
