/*
 * Holds the reward-points answer for one product. parseJson never throws: a malformed response
 * becomes status 1, the exception text as message, and 0 points.
 */
package com.rendavio.jancartapi2.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class JCProductRewardPoints {

  private int productId;
  private int status;
  private String message;
  private int points;

  /**
   * Private, so instances come only from parseJson. productId is 0 until setProductId is called.
   */
  private JCProductRewardPoints(int status, String message, int points) {
    this.status = status;
    this.message = message;
    this.points = points;
  }

  /**
   * 解析积分返回结果
   *
   * {"status":0,"message":"","points":7}
   */
  public static JCProductRewardPoints parseJson(JSONObject responseJson) {
    JCProductRewardPoints discountCupon;
    try {
      int status = responseJson.getInt("status");
      String message = responseJson.getString("message");
      int points = responseJson.getInt("points");
      discountCupon = new JCProductRewardPoints(status, message, points);
    } catch (JSONException e) {
      // Status 1 marks a parse failure here. It happens when status, message or points is missing
      // or mistyped.
      discountCupon = new JCProductRewardPoints(1, e.toString(), 0);
    }
    return discountCupon;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public int getProductId() {
    return productId;
  }

  public int getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  public int getPoints() {
    return points;
  }
}
