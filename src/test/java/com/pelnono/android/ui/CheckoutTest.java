/*
 * Runs the cart tab and the three-step checkout of CheckoutActivity as amy, whose seeded cart
 * holds two products, and checks outcomes on the server through the library's cart and order
 * managers as well as on screen. The helpers build on each other: cartTab logs in and opens the
 * cart, checkout opens step 1, toStep2 picks SF Express self pick-up and a payment method, toStep3
 * passes the prefilled address step to the summary. Payment SDK screens are not driven; their
 * intents are found with startedForResult and their results handed back through receiveResult.
 */
package com.pelnono.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelnono.android.R;
import com.braintreepayments.api.dropin.DropInActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.pelnono.android.ShopTest;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.ui.checkout.CheckoutActivity;
import com.pelnono.android.ui.main.MainActivity;
import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCOrderManager;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCOrder;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The cart tab and checkout, with a customer whose cart the stand-in seeds. */
public class CheckoutTest extends ShopTest {

    /**
     * Returns only once a cart product's name is shown, so callers can click the cart's buttons.
     */
    private MainActivity cartTab() throws Exception {
        login("amy@example.com", "Amy12345");
        final MainActivity main = startMain();
        click(main, "Cart");
        waitFor(() -> visibleTexts(main).contains("Europe 4G Wi-Fi Data Pack"));
        return main;
    }

    /**
     * Book Now only records CheckoutActivity's intent, which is then shown as an activity; 3
     * item(s) is the seeded cart's count, shown once step 1 has the cart.
     */
    private CheckoutActivity checkout(MainActivity main) throws Exception {
        click(main, "Book Now");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        final CheckoutActivity checkout = show(CheckoutActivity.class, next);
        waitFor(() -> visibleTexts(checkout).contains("3 item(s)"));
        return checkout;
    }

    /** Step 1 with SF Express self pick-up at the Mong Kok store and cash payment, then on to step 2. */
    private CheckoutActivity toStep2() throws Exception {
        return toStep2("Pay at the counter");
    }

    /**
     * The store chooser is a dialog: its region control shows Hong Kong Island, clicking it lets
     * Kowloon be chosen, and the Mong Kok store row is then clicked. The payment method is picked
     * on step 1, so toStep3's payment also comes through here.
     */
    private CheckoutActivity toStep2(String payment) throws Exception {
        final CheckoutActivity checkout = checkout(cartTab());
        tapRow(checkout, "Pick-up method");
        choose("SF Express");
        click(checkout, "SF Express self pick-up");
        android.app.Dialog sfStores = ShadowDialog.getLatestDialog();
        click(sfStores.getWindow().getDecorView(), "Hong Kong Island");
        choose("Kowloon");
        click(sfStores.getWindow().getDecorView(), "Shop 8, 600 Nathan Road");
        tapRow(checkout, "Please choose a payment method.");
        choose(payment);
        return checkout;
    }

    /**
     * The cart tab lists both products with their prices and the customer's name in capitals.
     */
    @Test
    public void cartListsTheSeededItemsWithTheirTotals() throws Exception {
        List<String> texts = visibleTexts(cartTab());
        assertTrue(texts.containsAll(Arrays.asList("Asia 8-day Data SIM", "HKD 196.00", "Europe 4G Wi-Fi Data Pack",
                "HKD 238.00", "AMY CHAN")));
    }

    /**
     * Delete asks for confirmation; after it the first product is gone and the server cart's
     * subtotal is the other product's 238.00.
     */
    @Test
    public void deletingAnItemRemovesItFromTheCart() throws Exception {
        final MainActivity main = cartTab();
        click(main, "Delete");
        assertTrue(dialogTexts().contains("Remove this product from your cart?"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        waitFor(() -> !visibleTexts(main).contains("Asia 8-day Data SIM"));
        assertEquals(238.0, cartTotal().subtotal, 0.001);
    }

    /**
     * Next without a pick-up method gives a dialog and stays on step 1; a fresh checkout through
     * toStep2 then shows the chosen store's address, and Next reaches the step-2 form with its
     * Last name field.
     */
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
        return toStep3("Pay at the counter");
    }

    /**
     * Step 2 arrives prefilled, so Next is pressed with no typing; You have is matched in the
     * joined texts because it starts a longer line.
     */
    private CheckoutActivity toStep3(String payment) throws Exception {
        final CheckoutActivity checkout = toStep2(payment);
        click(checkout, "Next");
        waitFor(() -> visibleTexts(checkout).contains("Last name"));
        click(checkout, "Next");
        waitFor(() -> visibleTexts(checkout).toString().contains("You have "));
        return checkout;
    }

    /**
     * Reads the cart from the server with an empty argument; only didGetCart sets the result, so
     * an auth or connection failure leaves it null and the wait is never satisfied.
     */
    private static JC2Cart serverCart() throws Exception {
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
        return cart.get();
    }

    /**
     * Billing is amy's prefilled Wan Chai address; shipping is the chosen SF store, with its store
     * code as the second street line.
     */
    @Test
    public void step2SendsTheAddressesToTheCart() throws Exception {
        toStep3();
        JC2Cart cart = serverCart();
        assertEquals("Wan Chai", cart.billing_address.city);
        assertEquals(Arrays.asList("Flat 5A, 8 Harbour Road"), cart.billing_address.streets);
        assertEquals(Arrays.asList("Shop 8, 600 Nathan Road", "code: 852C"), cart.shipping_address.streets);
    }

    /** Step 2 asks for the street, and a country without regions drops the region and city picked before. */
    @Test
    public void step2NeedsTheAddressAndKeepsNoRegionOfAnEarlierCountry() throws Exception {
        // Clearing the address makes Next show a dialog; after Macau is chosen, the cart must hold
        // country id MO, the city Macau and region id 0.
        final CheckoutActivity checkout = toStep2();
        click(checkout, "Next");
        waitFor(() -> visibleTexts(checkout).contains("Last name"));
        ((EditText) checkout.findViewById(R.id.edtAddress)).setText("");
        click(checkout, "Next");
        assertTrue(dialogTexts().contains("Please enter Address."));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) checkout.findViewById(R.id.edtAddress)).setText("1 Rua Central");
        checkout.findViewById(R.id.pickCountry).performClick();
        // Idling after opening the country picker runs its posted work before choose looks for
        // Macau.
        ShadowLooper.idleMainLooper();
        choose("Macau");
        click(checkout, "Next");
        waitFor(() -> visibleTexts(checkout).toString().contains("You have "));
        JC2Cart cart = serverCart();
        assertEquals("MO", cart.billing_address.countryId);
        assertEquals("Macau", cart.billing_address.city);
        assertEquals(0, cart.billing_address.regionId);
    }

    /** The activity the checkout started for a result, of this class. */
    private static ShadowActivity.IntentForResult startedForResult(Activity checkout, Class<?> type) {
        // Takes entries from Robolectric's queue of activities started for a result, oldest first,
        // skipping those without a component or of another class; each entry taken is removed, so
        // a later call does not return it again.
        for (ShadowActivity.IntentForResult started = Shadows.shadowOf(checkout).getNextStartedActivityForResult();
             started != null; started = Shadows.shadowOf(checkout).getNextStartedActivityForResult()) {
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(type.getName())) {
                return started;
            }
        }
        throw new AssertionError("no " + type.getName() + " started");
    }

    /**
     * Idling runs the click's posted work, such as starting a payment screen; the order's outcome
     * is waited for by the caller.
     */
    private static void placeOrder(CheckoutActivity checkout) {
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types into a field and presses its button; an empty text is how a coupon is removed.
     */
    private static void enter(CheckoutActivity checkout, int field, String text, int button) throws Exception {
        ((EditText) checkout.findViewById(field)).setText(text);
        checkout.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The summary starts at 454.00; WELCOME10 takes off 43.40, a tenth of the two prices 196 +
     * 238, giving 454.00 − 43.40 = 410.60, and an empty code restores 454.00 on the server as
     * well.
     */
    @Test
    public void aCouponLowersTheTotalAndRemovingItRestoresIt() throws Exception {
        final CheckoutActivity checkout = toStep3();
        assertTrue(visibleTexts(checkout).contains("HKD 454.00"));
        enter(checkout, R.id.editCoupon, "WELCOME10", R.id.useCouponBtn);
        waitFor(() -> visibleTexts(checkout).contains("HKD 410.60"));
        assertTrue(visibleTexts(checkout).contains("HKD -43.40"));
        enter(checkout, R.id.editCoupon, "", R.id.useCouponBtn);
        waitFor(() -> visibleTexts(checkout).contains("HKD 454.00"));
        assertEquals(454.0, cartTotal().grand_total, 0.001);
    }

    /**
     * An unknown code leaves the total at 454.00 and no coupon code recorded on the server's cart
     * totals.
     */
    @Test
    public void anUnknownCouponChangesNothing() throws Exception {
        final CheckoutActivity checkout = toStep3();
        enter(checkout, R.id.editCoupon, "NOPE", R.id.useCouponBtn);
        waitFor(() -> visibleTexts(checkout).contains("HKD 454.00"));
        JC2CartTotal total = cartTotal();
        assertEquals(null, total.couponCode);
        assertEquals(454.0, total.grand_total, 0.001);
    }

    /**
     * 100 points take 10.00 off: 454.00 − 10.00 = 444.00, and the summary names the points spent.
     */
    @Test
    public void spendingPointsLowersTheTotal() throws Exception {
        final CheckoutActivity checkout = toStep3();
        enter(checkout, R.id.editPoint, "100", R.id.usePointBtn);
        waitFor(() -> visibleTexts(checkout).contains("HKD 444.00"));
        assertTrue(visibleTexts(checkout).contains("100 points"));
    }

    /** The customer's orders on the stand-in, newest first, through the admin account of native-lib. */
    private static List<JCOrder> ordersOfAmy() throws Exception {
        // Logs in as admin before reading page 1 of the order list; as in serverCart, only a
        // successful answer sets the result the wait looks for.
        adminLogin();
        final AtomicReference<List<JCOrder>> orders = new AtomicReference<>();
        JCNetworkManager.getInstance().startRequest(JCOrderManager.getInstance().getSimpleOrderList(1, new JCOrderManager.JCOrderManagerListener<WifiProductModel>() {
            @Override
            public void didGetOrders(ArrayList<JCOrder> list, Exception e) {
                orders.set(list);
            }

            @Override
            public void didFailAuth(Exception e) {
            }

            @Override
            public void didFailedToConnect(Exception e) {
            }
        }));
        waitFor(() -> orders.get() != null);
        return orders.get();
    }

    /**
     * The newest order must carry the full 454.00 and cash on delivery, and the screen must show
     * its increment id; the cart then answers 404, so placing the order left no cart behind.
     */
    @Test
    public void placingACashOrderCreatesItAndShowsItsNumber() throws Exception {
        final CheckoutActivity checkout = toStep3();
        placeOrder(checkout);
        waitFor(() -> visibleTexts(checkout).toString().contains("Your order number "));
        JCOrder order = ordersOfAmy().get(0);
        assertEquals(454.0, order.baseGrandTotal, 0.001);
        assertEquals("cashondelivery", order.paymentInfo.paymentMethod);
        assertTrue(visibleTexts(checkout).contains("Your order number " + order.incrementId));
        assertEquals(404, cartStatus());
    }

    /**
     * Turns the cart request's outcome into a number: the HTTP code of an HttpError passed to
     * didGetCart or didFailedToConnect, otherwise 200, also after an auth failure, which leaves
     * error null; done is a one-element array so the listener can set it.
     */
    private static int cartStatus() throws Exception {
        final AtomicReference<Exception> error = new AtomicReference<>();
        final boolean[] done = {false};
        JCCartManager.getInstance().getSimpleCart("", new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCart(JC2Cart c, Exception e) {
                error.set(e);
                done[0] = true;
            }

            @Override
            public void didFailAuth(Exception e) {
                done[0] = true;
            }

            @Override
            public void didFailedToConnect(Exception e) {
                error.set(e);
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return error.get() instanceof HttpError ? ((HttpError) error.get()).getErrorCode() : 200;
    }

    /**
     * 100 points bring the total to 444.00, and the PayPal payment intent must ask for that
     * amount; the confirmation fed back must then place a paypal_express order of 444.00.
     */
    @Test
    public void payPalPaysTheTotalAfterPointsAndItsConfirmationPlacesThePayPalOrder() throws Exception {
        final CheckoutActivity checkout = toStep3("PayPal");
        enter(checkout, R.id.editPoint, "100", R.id.usePointBtn);
        waitFor(() -> visibleTexts(checkout).contains("HKD 444.00"));
        placeOrder(checkout);
        ShadowActivity.IntentForResult payment = startedForResult(checkout, PaymentActivity.class);
        assertEquals(PaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        PayPalPayment asked = payment.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        assertTrue(asked.getAmountAsLocalizedString(), asked.getAmountAsLocalizedString().contains("444"));

        // the SDK's answer: a confirmation of that payment with its proof
        Constructor<ProofOfPayment> proofOf = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        proofOf.setAccessible(true);
        // ProofOfPayment and PaymentConfirmation are built through their declared constructors
        // made accessible by reflection, giving the checkout the same kind of object
        // PaymentActivity returns.
        ProofOfPayment proof = proofOf.newInstance("approved", "PAY-TEST-1", "2026-12-17T10:00:00Z", "sale", "TX-1");
        Constructor<PaymentConfirmation> confirmationOf = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmationOf.setAccessible(true);
        Intent result = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                confirmationOf.newInstance("mock", asked, proof));
        // receiveResult calls the checkout's onActivityResult as if PaymentActivity had returned
        // OK with this confirmation.
        Shadows.shadowOf(checkout).receiveResult(payment.intent, Activity.RESULT_OK, result);
        waitFor(() -> visibleTexts(checkout).toString().contains("Your order number "));
        JCOrder order = ordersOfAmy().get(0);
        assertEquals("paypal_express", order.paymentInfo.paymentMethod);
        assertEquals(444.0, order.baseGrandTotal, 0.001);
    }

    /**
     * DropInActivity, shown under Robolectric, finishes at once; its result code and intent are
     * handed back to the checkout. The result is canceled, the order count is unchanged and the
     * cart still answers 200, so no order was placed and the cart was kept.
     */
    @Test
    public void braintreeEndsUnpaidWithNoOrder() throws Exception {
        final CheckoutActivity checkout = toStep3("Credit card");
        int before = ordersOfAmy().size();
        placeOrder(checkout);
        ShadowActivity.IntentForResult dropIn = startedForResult(checkout, DropInActivity.class);
        Activity dropInScreen = show(DropInActivity.class, dropIn.intent);
        assertTrue(dropInScreen.isFinishing());
        Shadows.shadowOf(checkout).receiveResult(dropIn.intent, Shadows.shadowOf(dropInScreen).getResultCode(),
                Shadows.shadowOf(dropInScreen).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(dropInScreen).getResultCode());
        assertEquals(before, ordersOfAmy().size());
        assertEquals(200, cartStatus());
    }
}
