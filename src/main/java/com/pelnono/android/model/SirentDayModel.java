/*
 * Parses a period string made of a count and a one-letter unit, such as "3M" or "2w", and converts
 * it to an approximate number of days.
 */
package com.pelnono.android.model;

import com.pelnono.android.utils.Commons;

import java.io.Serializable;

/**
 * SIRENT Day Model
 */
public class SirentDayModel implements Serializable {

    public static final String PERIOD_UNIT_MOTH = "M";
    public static final String PERIOD_UNIT_YEAR = "y";
    public static final String PERIOD_UNIT_DAY = "d";
    public static final String PERIOD_UNIT_WEEK = "w";

    public int period;
    public String periodUnit;

    public SirentDayModel() {
    }

    public static SirentDayModel parse(String str) {
        SirentDayModel sirentPrice = new SirentDayModel();
        sirentPrice.period = getPeriod(str);
        sirentPrice.periodUnit = getPeriodUnit(str);
        return sirentPrice;
    }

    private static int getPeriod(String period) {
        int v = 0;
        // The unit letters are case-sensitive. A string ending in any other character keeps period
        // 0, and so does a prefix that Commons.parseInt cannot read when it is given 0 as the
        // fallback.
        if (period.endsWith(PERIOD_UNIT_MOTH)
                || period.endsWith(PERIOD_UNIT_YEAR)
                || period.endsWith(PERIOD_UNIT_DAY)
                || period.endsWith(PERIOD_UNIT_WEEK)) {
            String p = period.substring(0, period.length() - 1);
            v = Commons.parseInt(p, 0);

        }
        return v;
    }

    private static String getPeriodUnit(String period) {
        // Takes the last character whatever it is, so "5x" gets unit "x" with period 0. An empty
        // string throws StringIndexOutOfBoundsException here.
        return period.substring(period.length() - 1, period.length());
    }

    public int getPeriodInDay() {
        int v = period;
        // Months count as 30 days and years as 365, so "3M" gives 90 and "2w" gives 14. Days and
        // unknown units return period unchanged. A model from the no-arg constructor has a null
        // unit, and switching on it throws NullPointerException.
        switch (periodUnit) {
            case PERIOD_UNIT_MOTH:
                v = period * 30;
                break;
            case PERIOD_UNIT_YEAR:
                v = period * 365;
                break;
            case PERIOD_UNIT_WEEK:
                v = period * 7;
                break;

        }
        return v;
    }


}
