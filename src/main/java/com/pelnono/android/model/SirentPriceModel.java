/*
 * Reads one rental price tier from JSON: a base price and period, an additional price and period,
 * and a quantity range.
 */
package com.pelnono.android.model;

import com.pelnono.android.utils.Commons;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * SIRENT PRICE Model
 */

public class SirentPriceModel implements Serializable {

    public double price;
    public double finalPrice;
    public SirentDayModel period;
    public double additionalPrice;
    public SirentDayModel additionalPeriod;
    public int qty_start;
    public int qty_end;

    private SirentPriceModel() {
    }

    public static SirentPriceModel parse(JSONObject jsonObject) throws Exception {
        SirentPriceModel sirentPrice = new SirentPriceModel();
        sirentPrice.price = jsonObject.getDouble("price");
        if (jsonObject.has("final_price")) {
            // -1 marks a final price that is absent. optDouble also gives -1 when the key holds a
            // JSON null or other non-numeric value.
            sirentPrice.finalPrice = jsonObject.optDouble("final_price", -1);
        } else {
            sirentPrice.finalPrice = -1;
        }
        // price, period, price_additional and period_additional are required, and a missing one
        // throws and loses the whole tier. qty_start and qty_end are read as strings and parsed
        // with 0 as the fallback.
        sirentPrice.period = SirentDayModel.parse(jsonObject.getString("period"));
        sirentPrice.additionalPrice = jsonObject.getDouble("price_additional");
        sirentPrice.additionalPeriod = SirentDayModel.parse(jsonObject.getString("period_additional"));
        sirentPrice.qty_start = Commons.parseInt(jsonObject.getString("qty_start"), 0);
        sirentPrice.qty_end = Commons.parseInt(jsonObject.getString("qty_end"), 0);
        return sirentPrice;
    }
}
