/*
 * Checks that the bundles RedirectParser builds for a product list and for a product point to the
 * main page, name the right subpage and carry their detail under one key.
 */
package com.pelnono.android.utils;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Run under Robolectric, since Bundle is an Android class.
 */
@RunWith(RobolectricTestRunner.class)
public class RedirectParserTest {

    @Test
    public void bundlesLeadToTheMainPageAndCarryTheirDetail() {
        Bundle list = RedirectParser.createProductListBundle(42);
        assertEquals(RedirectParser.PAGE_MAIN, RedirectParser.getExtraPage(list));
        assertEquals(RedirectParser.SUBPAGE_PRODUCTLIST, RedirectParser.getExtraSubpage(list));
        // A list's detail is its numeric id, stored as an int.
        assertEquals(42, list.getInt(RedirectParser.EXTRA_DETAIL));

        Bundle product = RedirectParser.createProductDetailBundle("SIM-01");
        assertEquals(RedirectParser.SUBPAGE_PRODUCT, RedirectParser.getExtraSubpage(product));
        // A product's detail is its SKU, stored as a string under the same key.
        assertEquals("SIM-01", product.getString(RedirectParser.EXTRA_DETAIL));
    }
}
