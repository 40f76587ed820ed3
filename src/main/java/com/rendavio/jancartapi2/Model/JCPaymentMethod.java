/*
 * Serializable holder that pairs a payment method's display title with its code.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

public class JCPaymentMethod implements Serializable {
  public String title;
  public String code;
}
