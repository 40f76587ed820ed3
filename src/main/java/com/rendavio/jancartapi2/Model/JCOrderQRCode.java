/*
 * Maps a QR-code response object onto a small holder for status, order increment id and code URL.
 */
package com.rendavio.jancartapi2.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class JCOrderQRCode {
  public int status;
  public String incrementId;
  public String qrCodeUrl;

  /**
   * A missing key or wrong type throws JSONException to the caller. incrementId comes from
   * "order_id" and qrCodeUrl from "qr_code_raw".
   */
  public static JCOrderQRCode parseJSON(JSONObject jsonObject) throws JSONException {
    JCOrderQRCode qrCode = new JCOrderQRCode();
    qrCode.status = jsonObject.getInt("status");
    qrCode.incrementId = jsonObject.getString("order_id");
    qrCode.qrCodeUrl = jsonObject.getString("qr_code_raw");
    return qrCode;
  }
}
