/*
 * Logs in as a customer, opens the account tab and checks the order list, one order's detail and
 * the reward point history against the seeded shop data. accountTab is the common start of every
 * test: it logs in before starting the main screen and waits until the account tab shows its My
 * Orders entry. The point history is read through row, which binds list rows itself instead of
 * relying on what the list has laid out.
 */
package com.pelnono.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.pelnono.android.R;
import com.pelnono.android.ShopTest;
import com.pelnono.android.ui.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** My orders, an order's detail and my reward points, from the account tab. */
public class OrdersTest extends ShopTest {

    /**
     * Login comes before startMain, so the main screen opens already signed in.
     */
    private MainActivity accountTab(String email, String password) throws Exception {
        login(email, password);
        final MainActivity main = startMain();
        click(main, "Account");
        waitFor(() -> visibleTexts(main).contains("My Orders"));
        return main;
    }

    @Test
    public void orderListShowsOnlyTheCustomersOrdersNewestFirst() throws Exception {
        final MainActivity main = accountTab("amy@example.com", "Amy12345");
        click(main, "My Orders");
        waitFor(() -> visibleTexts(main).contains("Order date: 2026-11-15"));
        List<String> texts = visibleTexts(main);
        // The newer order must be listed above the older one.
        assertTrue(texts.indexOf("Order date: 2026-11-28") < texts.indexOf("Order date: 2026-11-15"));
        assertTrue(texts.containsAll(Arrays.asList("Total: HKD 298.00", "Total: HKD 196.00")));
        // Ben's orders (a travel adapter, a rental) are not listed
        assertFalse(texts.contains("Order date: 2026-11-18"));
        // Exactly two rows start with the order-number label, so no order from another customer
        // slipped in.
        assertEquals(2, count(texts, "Order number: "));
    }

    /**
     * Counts texts starting with the prefix; an empty list gives 0.
     */
    private static int count(List<String> texts, String prefix) {
        int n = 0;
        for (String text : texts) {
            n += text.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void orderDetailShowsItsItemsAndTotal() throws Exception {
        final MainActivity main = accountTab("amy@example.com", "Amy12345");
        click(main, "My Orders");
        waitFor(() -> visibleTexts(main).contains("Order date: 2026-11-28"));
        // An order is opened by clicking its row's date text.
        click(main, "Order date: 2026-11-28");
        waitFor(() -> visibleTexts(main).containsAll(Arrays.asList("Europe 4G Wi-Fi Data Pack", "1 item(s)", "Subtotal",
                "HKD 298.00", "Total")));
        // The address is searched in the joined texts because it can be part of a longer text.
        assertTrue(visibleTexts(main).toString().contains("Flat 5A, 8 Harbour Road"));
    }

    /** The texts of a list row as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> row(RecyclerView list, int position) {
        // A holder is created and bound for the position directly, so rows outside the laid-out
        // area can be read too.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return visibleTexts(holder.itemView);
    }

    @Test
    public void pointHistoryShowsTheTotalAndEachEntry() throws Exception {
        final MainActivity main = accountTab("amy@example.com", "Amy12345");
        click(main, "My Points");
        waitFor(() -> visibleTexts(main).contains("+29"));
        // 500 welcome points, 50 redeemed, and a tenth of each order's total earned
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("498", "+29", "+19", "Valid until 2027-11-28")));
        RecyclerView history = (RecyclerView) main.findViewById(R.id.recycleView);
        // The four entries are listed newest first, so the oldest two, the redemption and the
        // welcome points, are rows 2 and 3.
        assertEquals(4, history.getAdapter().getItemCount());
        // Only a row's first two texts are compared: the amount and its description.
        assertEquals(Arrays.asList("-50", "Redeemed for a SIM card case"), row(history, 2).subList(0, 2));
        assertEquals(Arrays.asList("+500", "Welcome points"), row(history, 3).subList(0, 2));
    }
}
