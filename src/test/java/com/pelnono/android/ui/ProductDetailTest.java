/*
 * Opens the product detail screen for a SKU the way the product lists do and checks prices, stock,
 * options, cart additions and where the screen leads. open builds the screen from an intent
 * carrying only the SKU and waits for the description row, which comes last. The cart tests log in
 * first, pick a quantity and the product's options through tapRow and choose, then click a button
 * and compare the cart subtotal with a worked price. A guest clicking Add to Cart is sent to the
 * login screen instead.
 */
package com.pelnono.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pelnono.android.ShopTest;
import com.pelnono.android.ui.checkout.CheckoutActivity;
import com.pelnono.android.ui.login.LoginActivity;
import com.pelnono.android.ui.main.MainActivity;
import com.pelnono.android.ui.productdetail.ProductDetailActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The product detail screen, opened as the product lists open it. */
public class ProductDetailTest extends ShopTest {

    /** The detail screen of the product, once its description (the last row) is shown. */
    private static ProductDetailActivity open(String sku) throws Exception {
        // The SKU extra is all the screen needs to load the product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.EXTRA_SKU, sku);
        // setup takes the activity through creation and resume before it is returned.
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Waiting for the last row means every row above it has been shown.
        waitFor(() -> visibleTexts(detail).contains("Description"));
        return detail;
    }

    @Test
    public void simpleProductShowsNamePriceAndStock() throws Exception {
        List<String> texts = visibleTexts(open("SIM-ASIA-8D"));
        assertTrue(texts.containsAll(Arrays.asList("Asia 8-day Data SIM", "In stock", "HKD 98.00",
                "Card size", "Nano / Micro / Standard")));
    }

    @Test
    public void choosingAConfigurableChildShowsItsPriceAndStock() throws Exception {
        ProductDetailActivity detail = open("TRAVEL-ADAPTER");
        // Before a choice the configurable product shows its own price and stock.
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("HKD 110.00", "In stock")));
        tapRow(detail, "Color");
        choose("White");
        // Choosing White switches to that child's price and stock.
        waitFor(() -> visibleTexts(detail).contains("HKD 120.00"));
        assertTrue(visibleTexts(detail).contains("Out of stock"));
    }

    @Test
    public void addToCartWithoutAChoiceAsksToChoose() throws Exception {
        // Logged in, so the click is checked rather than sent to login.
        login("ben@example.com", "Ben12345");
        ProductDetailActivity detail = open("WIFI-EUROPE");
        click(detail, "Add to Cart");
        // Without a quantity the product is not added; a dialog asks for one.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please choose the quantity."));
    }

    @Test
    public void addToCartPutsTheItemWithItsOptionInTheCart() throws Exception {
        login("ben@example.com", "Ben12345");
        final ProductDetailActivity detail = open("WIFI-EUROPE");
        tapRow(detail, "Quantity");
        choose("2");
        tapRow(detail, "Data plan");
        choose("10GB");
        tapRow(detail, "Name on card");
        // The name is typed into the dialog's empty text field and confirmed with its positive
        // button.
        android.app.AlertDialog input = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(input.getWindow().getDecorView(), "")).setText("BEN WONG");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper so the entered name is applied before adding.
        ShadowLooper.idleMainLooper();
        click(detail, "Add to Cart");
        // Either a success toast or a dialog ends the wait, and the empty dialog list then proves
        // it was the toast.
        waitFor(() -> "The product was added to your cart.".equals(ShadowToast.getTextOfLatestToast()) || !dialogTexts().isEmpty());
        assertEquals(Arrays.asList(), dialogTexts());
        // (238 special price + 60 for 10GB) x 2
        assertEquals(596.0, cartTotal().subtotal, 0.001);
    }

    /** The booked days are refused in the date picker, and the chosen days set the rental's price. */
    @Test
    public void rentalRangeRefusesBookedDaysAndSetsThePrice() throws Exception {
        login("ben@example.com", "Ben12345");
        final ProductDetailActivity detail = open("WIFI-JAPAN");
        tapRow(detail, "Departure date");
        // The date picker is a fragment found by its tag, and the booked days reach it as the
        // disabled dates in its arguments.
        DialogFragment picker = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("RangeDateSelectDialogFragment");
        ArrayList<CalendarDay> disabled = picker.getArguments().getParcelableArrayList("ARG_DISABLED_DATES");
        assertTrue(disabled.containsAll(Arrays.asList(CalendarDay.from(2027, 0, 10), CalendarDay.from(2027, 0, 11),
                CalendarDay.from(2027, 0, 12))));
        picker.dismiss();

        // Four consecutive days starting 40 days from today.
        GregorianCalendar day = new GregorianCalendar();
        day.add(GregorianCalendar.DAY_OF_MONTH, 40);
        List<CalendarDay> range = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            range.add(CalendarDay.from(day));
            day.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
        // The range is handed to the screen's callback directly, as the picker would on a choice.
        detail.onSelectedRangeDate(null, null, range);
        tapRow(detail, "Quantity");
        choose("1");
        click(detail, "Add to Cart");
        waitFor(() -> "The product was added to your cart.".equals(ShadowToast.getTextOfLatestToast()));
        // 2 days for 90, then 40 a day: 4 days cost 170
        assertEquals(170.0, cartTotal().subtotal, 0.001);
    }

    @Test
    public void bookNowGoesOnToCheckout() throws Exception {
        login("ben@example.com", "Ben12345");
        ProductDetailActivity detail = open("SIM-ASIA-8D");
        tapRow(detail, "Quantity");
        choose("1");
        click(detail, "Book Now");
        // peek leaves the intent in the queue, so the next line can still take it.
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CheckoutActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestAddingToCartIsSentToLogIn() throws Exception {
        MainActivity main = startMain();
        ProductDetailActivity detail = open("SIM-ASIA-8D");
        click(detail, "Add to Cart");
        // The login intent is read from the main screen's shadow, which this test relies on to see
        // activities started by the detail screen.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
