/*
 * Holds the price variants of one product option and picks which nonzero price applies to a
 * customer's group.
 */
package com.rendavio.jancartapi2.Model;

public class JCGroupOption {
    /**
     * These are compared with customer.groupId in getBetterPriceNameCode, and any other group id
     * gets only the special price rule.
     */
    public static final int group_general = 1;
    public static final int group_vip = 4;

    public String name;
    public int productId;
    /**
     * A price of zero counts as absent. These fields must not be null, because the comparisons in
     * getBetterPriceNameCode unbox them.
     */
    public Double price = 0.0;
    public Double specialPrice = 0.0;
    public Double memberPrice = 0.0;
    public Double vipPrice = 0.0;
    public boolean inStock;
    public int qty;

    /**
     * Returns 3 when vipPrice applies, 2 for memberPrice, 1 for specialPrice and 0 when none
     * applies. A nonzero price beats an absent special price, and otherwise the lower of the two
     * wins. For a VIP, vip 8 against special 10 gives 3, and vip 12 against special 10 gives 1.
     */
    public static int getBetterPriceNameCode(JCGroupOption product, JCCustomer customer) {
        if (product != null) {
            if(customer!=null) {
                if (customer.groupId == group_vip) {
                    if (product.vipPrice != 0) {
                        if(product.specialPrice==0) {
                            return 3;
                        }else if(product.specialPrice!=0 && product.vipPrice>product.specialPrice){
                            return 1;
                        }else if(product.specialPrice!=0 && product.vipPrice<product.specialPrice) {
                            return 3;
                        }
                    }
                    // Reached by a VIP with no vipPrice, or with a vipPrice equal to a nonzero
                    // specialPrice, because neither comparison above matches equality. The member
                    // price is then weighed the same way.
                    if (product.memberPrice != 0) {
                        if (product.specialPrice == 0) {
                            return 2;
                        } else if (product.specialPrice != 0 && product.memberPrice > product.specialPrice) {
                            return 1;
                        } else if (product.specialPrice != 0 && product.memberPrice < product.specialPrice) {
                            return 2;
                        }
                    }
                    if (product.specialPrice != 0) {
                        return 1;
                    }
                }
                if (customer.groupId == group_general) {
                    if (product.memberPrice != 0) {
                        if (product.specialPrice == 0) {
                            return 2;
                        } else if (product.specialPrice != 0 && product.memberPrice > product.specialPrice) {
                            return 1;
                        } else if (product.specialPrice != 0 && product.memberPrice < product.specialPrice) {
                            return 2;
                        }
                    }
                    if (product.specialPrice != 0) {
                        return 1;
                    }
                }
            }
            // A null customer, or a group other than 1 and 4, ends up here, where only
            // specialPrice counts.
            if (product.specialPrice != 0) {
                return 1;
            }
        }
        return 0;
    }
}
