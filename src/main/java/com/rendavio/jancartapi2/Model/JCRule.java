package com.rendavio.jancartapi2.Model;

/**
 * Which fields apply depends on type. Each field's comment names the type that reads it.
 */
public class JCRule {
    //product, spent
    public String from;

    //by_percent, by_fixed, buy_X_get_Y
    public String type;

    //amount
    public int qty;

    // by_fixed
    public double price;

    // by_percent
    public int discount;

    // buy_X_get_Y
    public String catId;
    public String catName;
    public String giftId;
    public String giftName;
}
