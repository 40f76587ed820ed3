/*
 * Maps option price-type text to a constant.
 */
package com.rendavio.jancartapi2.Model;

public enum JCProductOptionPriceType {
  kType_Fix,
  kType_Unknown;

  public static JCProductOptionPriceType getPriceType(String priceType) {
    // Only the exact text "fix" gives kType_Fix. Anything else, including null, gives
    // kType_Unknown.
    if ("fix".equals(priceType)) {
      return JCProductOptionPriceType.kType_Fix;
    }
    return JCProductOptionPriceType.kType_Unknown;
  }
}
