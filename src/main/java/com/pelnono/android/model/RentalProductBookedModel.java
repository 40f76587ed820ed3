package com.pelnono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents the booked dates for a rental product. It has only data and no logic.
 */
public class RentalProductBookedModel implements Serializable {
  @SerializedName("q")
  public int quantity;

  @SerializedName("s")
  public Date startDate;

  /**
   * Uses the same "q" and "s" keys as the full model, plus "e" for the end date.
   */
  @SerializedName("e")
  public Date endDate;

}
