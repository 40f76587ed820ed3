/*
 * Represents one order status history entry parsed from JSON, keeping both the raw status text and
 * the matching Status constant. StatusComparator orders entries by creation time. Parse failures
 * return null instead of throwing, so callers must check for null.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Utils.CommonUtil;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class JCOrderStatus implements Serializable {
  public static class StatusComparator implements Comparator<JCOrderStatus> {
    @Override public int compare(JCOrderStatus lhs, JCOrderStatus rhs) {
      // Sorts oldest first, and throws NullPointerException if either entry has a null createdAt.
      return lhs.createdAt.compareTo(rhs.createdAt);
    }
  }

  public enum Status {
    PENDING("pending"),
    PENDING_PAYMENT("pending_payment"),
    PROCESSING("processing"),
    HOLDED("holded"),
    FRAUD("fraud"),
    PAYMENT_REVIEW("payment_review"),
    CLOSED("closed"),
    CANCELED("canceled"),
    COMPLETE("complete"),
    PENDING_PAYPAL("pending_paypal"),
    PAYPAL_REVERSED("paypal_reversed"),
    PAYPAL_CANCELED_REVERSAL("paypal_canceled_reversal");

    private String value;

    Status(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Scans every constant and compares against its wire string. For example, "holded" gives
     * HOLDED, while an unlisted string such as "shipped" gives null. A null argument throws
     * NullPointerException, because equals is called on it.
     */
    public static Status get(String value) {
      for (Status status : Status.values()) {
        if (value.equals(status.getValue())) {
          return status;
        }
      }
      return null;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String getText(String type) {
      return type;
    }
  }

  public String comment;
  public Date createdAt;
  public int entityId;
  public String entityName;
  public boolean is_customer_notified;
  public boolean is_visible_on_front;
  public String statusText;
  public Status status;

  /**
   * A missing entity_id, entity_name or created_at, or any other exception in these steps, makes
   * the whole result null.
   */
  public static JCOrderStatus parseJson(JSONObject jsonObject) {
    JCOrderStatus orderStatus;
    try {
      orderStatus = new JCOrderStatus();
      orderStatus.entityId = jsonObject.getInt("entity_id");
      orderStatus.entityName = jsonObject.getString("entity_name");
      orderStatus.comment = jsonObject.isNull("comment") ? null : jsonObject.getString("comment");
      String created_at = jsonObject.getString("created_at");
      orderStatus.createdAt = CommonUtil.parseDate(created_at);
      // A flag is true only when the value is exactly 1, so an absent key or any other number
      // gives false.
      orderStatus.is_customer_notified = jsonObject.optInt("is_customer_notified", 0) == 1;
      orderStatus.is_visible_on_front = jsonObject.optInt("is_visible_on_front", 0) == 1;
      orderStatus.statusText = jsonObject.optString("status", "");
      // An empty or unrecognised status text leaves status null, while statusText keeps the raw
      // text.
      orderStatus.status = Status.get(orderStatus.statusText);
    } catch (Exception e) {
      orderStatus = null;
    }
    return orderStatus;
  }
}
