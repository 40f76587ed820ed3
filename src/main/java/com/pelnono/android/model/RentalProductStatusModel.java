package com.pelnono.android.model;

import com.google.gson.annotations.SerializedName;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents the status of a rental product: its booked dates.
 */
public class RentalProductStatusModel implements Serializable {
  @SerializedName("bookedDates")
  public List<RentalProductBookedModel> bookedDates;

  /**
   * Either list stays null when its key is absent from the JSON.
   */
  @SerializedName("bookedDatesFull")
  public List<RentalProductBookedDatesFullModel> bookedDatesFull;

  /**
   * Currently always returns an empty list.
   */
  public ArrayList<CalendarDay> getDisabledDates() {
    // The booked date lists are not consulted. Each call returns a new, modifiable list.
    ArrayList<CalendarDay> dateList = new ArrayList<>();
    return dateList;
  }
}
