package com.pelnono.android.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnono.android.R;
import com.pelnono.android.ShopTest;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.ui.main.MainActivity;

import org.junit.Test;

/**
 * Run by its own Surefire execution with the admin settings taken out of the environment: native-lib
 * then has no admin account, and the order list shows its error state.
 */
public class OrderListWithoutAdminTest extends ShopTest {

    @Test
    public void orderListShowsTheErrorStateWithoutTheAdminSettings() throws Exception {
        assertNull(AppHelper.getInstance().getAdminName());
        login("amy@example.com", "Amy12345");
        final MainActivity main = startMain();
        click(main, "Account");
        waitFor(() -> visibleTexts(main).contains("My Orders"));
        click(main, "My Orders");
        waitFor(() -> main.findViewById(R.id.errorView).isShown());
        assertTrue(visibleTexts(main).contains("Cannot connect to the server. Please try again later."));
    }
}
