/*
 * Serializable holder for one conversion rate from a base currency to a target currency.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

public class JCCurrency implements Serializable {
    public String baseCurrency;
    public String toCurrency;
    public double rate;
}
