package com.pelnono.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnono.android.R;
import com.pelnono.android.ShopTest;
import com.pelnono.android.ui.checkout.CheckoutActivity;
import com.pelnono.android.ui.main.MainActivity;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JC2CartTotal;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The cart tab and checkout, with a customer whose cart the stand-in seeds. */
public class CheckoutTest extends ShopTest {

    private MainActivity cartTab() throws Exception {
        login("amy@example.com", "Amy12345");
        final MainActivity main = startMain();
        click(main, "Cart");
        waitFor(() -> visibleTexts(main).contains("Europe 4G Wi-Fi Data Pack"));
        return main;
    }

    private CheckoutActivity checkout(MainActivity main) throws Exception {
        click(main, "Book Now");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        final CheckoutActivity checkout = show(CheckoutActivity.class, next);
        waitFor(() -> visibleTexts(checkout).contains("3 item(s)"));
        return checkout;
    }

    /** Step 1 with SF Express self pick-up at the Mong Kok store and cash payment, then on to step 2. */
    private CheckoutActivity toStep2() throws Exception {
        final CheckoutActivity checkout = checkout(cartTab());
        tapRow(checkout, "Pick-up method");
        choose("SF Express");
        click(checkout, "SF Express self pick-up");
        android.app.Dialog sfStores = ShadowDialog.getLatestDialog();
        click(sfStores.getWindow().getDecorView(), "Hong Kong Island");
        choose("Kowloon");
        click(sfStores.getWindow().getDecorView(), "Shop 8, 600 Nathan Road");
        tapRow(checkout, "Please choose a payment method.");
        choose("Pay at the counter");
        return checkout;
    }

    private static JC2CartTotal cartTotal() throws Exception {
        final AtomicReference<JC2CartTotal> total = new AtomicReference<>();
        JCNetworkManager.getInstance().startRequest(JCCartManager.getInstance().getCartTotalRequest(new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCartTotal(JC2CartTotal t, Exception e) {
                total.set(t);
            }

            @Override
            public void didFailAuth(Exception e) {
            }

            @Override
            public void didFailedToConnect(Exception e) {
            }
        }));
        waitFor(() -> total.get() != null);
        return total.get();
    }

    @Test
    public void cartListsTheSeededItemsWithTheirTotals() throws Exception {
        List<String> texts = visibleTexts(cartTab());
        assertTrue(texts.containsAll(Arrays.asList("Asia 8-day Data SIM", "HKD 196.00", "Europe 4G Wi-Fi Data Pack",
                "HKD 238.00", "AMY CHAN")));
    }

    @Test
    public void deletingAnItemRemovesItFromTheCart() throws Exception {
        final MainActivity main = cartTab();
        click(main, "Delete");
        assertTrue(dialogTexts().contains("Remove this product from your cart?"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        waitFor(() -> !visibleTexts(main).contains("Asia 8-day Data SIM"));
        assertEquals(238.0, cartTotal().subtotal, 0.001);
    }

    @Test
    public void step1NeedsAPickUpMethodAndShowsTheChosenSfStore() throws Exception {
        CheckoutActivity checkout = checkout(cartTab());
        click(checkout, "Next");
        assertTrue(dialogTexts().contains("Please choose a pick-up method."));
        ShadowDialog.getLatestDialog().dismiss();

        checkout = toStep2();
        assertTrue(visibleTexts(checkout).contains("Shop 8, 600 Nathan Road"));
        click(checkout, "Next");
        final CheckoutActivity shown = checkout;
        waitFor(() -> visibleTexts(shown).contains("Last name"));
    }

    /** Step 2, prefilled with the customer's address, sends it; step 3 opens. */
    private CheckoutActivity toStep3() throws Exception {
        final CheckoutActivity checkout = toStep2();
        click(checkout, "Next");
        waitFor(() -> visibleTexts(checkout).contains("Last name"));
        click(checkout, "Next");
        waitFor(() -> visibleTexts(checkout).contains("Place Order"));
        return checkout;
    }

    @Test
    public void step2SendsTheAddressesToTheCart() throws Exception {
        toStep3();
        final AtomicReference<JC2Cart> cart = new AtomicReference<>();
        JCCartManager.getInstance().getSimpleCart("", new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCart(JC2Cart c, Exception e) {
                cart.set(c);
            }

            @Override
            public void didFailAuth(Exception e) {
            }

            @Override
            public void didFailedToConnect(Exception e) {
            }
        });
        waitFor(() -> cart.get() != null);
        assertEquals("Wan Chai", cart.get().billing_address.city);
        assertEquals(Arrays.asList("Flat 5A, 8 Harbour Road"), cart.get().billing_address.streets);
        assertEquals(Arrays.asList("Shop 8, 600 Nathan Road", "code: 852C"), cart.get().shipping_address.streets);
    }
}
