package com.pelnono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents the booked dates for a rental product. It has only data and no logic.
 */
public class RentalProductBookedDatesFullModel implements Serializable {
  /**
   * The short JSON keys "q" and "s" map to quantity and start date.
   */
  @SerializedName("q")
  public int quantity;

  @SerializedName("s")
  public Date startDate;

}
