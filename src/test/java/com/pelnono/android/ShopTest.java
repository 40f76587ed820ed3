/*
 * Shared harness for Robolectric tests that drive the real app against a local shop server. Each
 * test gets a server started from the seed file, on the port read from the app's API properties,
 * and starts logged out; the server stops after the test. The static helpers fire client requests
 * and then block in waitFor, which idles the main looper until a condition holds or 15 seconds
 * pass. The view helpers search the view tree for shown text to click, tap or pick items, and idle
 * the looper after each action so posted work runs.
 */
package com.pelnono.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.ui.main.MainActivity;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCCustomer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import shopserver.ShopServer;

/**
 * Base of the tests that run the app against the shop server stand-in: a fresh server from the
 * seed data for each test, on the port the app's API config names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // Reading the port from the app's own properties keeps client and server in step without a
        // separate setting.
        int port = ShopServer.configuredPort(new File("src/main/assets/jancart_api.properties"));
        server = new ShopServer(port, new File("stubs/shop-server/seed.json")).start();
        // Logging out means a token left by an earlier test doesn't carry into this one.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    /** Logs the customer in as the login screen leaves it: the token held and saved. */
    public static void login(String email, String password) throws Exception {
        // A one-element array lets the anonymous listener store the token, since a captured local
        // must be effectively final.
        final String[] token = {null};
        JCAuthorizationManager.getInstance().requestAccessToken(email, password, new JCAuthorizationManager.JCRequestTokenListener() {
            @Override
            public void didGotAccessToken(String accessToken, Exception error) {
                token[0] = accessToken;
            }

            @Override
            public void didFailedToConnect(Exception exception) {
            }
        });
        // If the server refuses the login, the token stays null and waitFor fails after 15 seconds
        // instead of returning.
        waitFor(() -> token[0] != null);
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setToken(token[0]);
    }

    /** The cart's totals on the stand-in, through the client. */
    public static JC2CartTotal cartTotal() throws Exception {
        final AtomicReference<JC2CartTotal> total = new AtomicReference<>();
        // Both failure callbacks are left empty, so a failed request shows up only as a waitFor
        // timeout.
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

    /** The logged-in customer on the stand-in, through the client. */
    public static JCCustomer customer() throws Exception {
        final AtomicReference<JCCustomer> customer = new AtomicReference<>();
        JCCustomerManager.getMyInfo(new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didGetCustomer(JCCustomer c, Exception e) {
                customer.set(c);
            }

            @Override
            public void didFailAuth(Exception e) {
            }

            @Override
            public void didFailedToConnect(Exception e) {
            }
        });
        waitFor(() -> customer.get() != null);
        return customer.get();
    }

    /** Logs the shop's admin in with the account native-lib gives the app. */
    public static void adminLogin() throws Exception {
        final AtomicReference<String> admin = new AtomicReference<>();
        // The admin token is only waited for, not kept here.
        JCAuthorizationManager.getInstance().requestADAccessToken(AppHelper.getInstance().getAdminName(),
                AppHelper.getInstance().getAdminPw(), new JCAuthorizationManager.JCRequestTokenListener() {
                    @Override
                    public void didGotAccessToken(String token, Exception e) {
                        admin.set(token);
                    }

                    @Override
                    public void didFailedToConnect(Exception e) {
                    }
                });
        waitFor(() -> admin.get() != null);
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed or absent dialog gives an empty list rather than null.
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : visibleTexts(dialog.getWindow().getDecorView());
    }

    @After
    public void stopServer() {
        // Stopping the server after each test frees its port for the next test's server.
        server.stop();
    }

    /** The activity shown now, which the next one opened pauses. */
    private ActivityController<? extends Activity> current;

    /** MainActivity as the launcher opens it, once its home tab has loaded. */
    public MainActivity startMain() throws Exception {
        final MainActivity main = show(MainActivity.class, null);
        // "Show more" appears once the home tab's product list has loaded from the server.
        waitFor(() -> visibleTexts(main).contains("Show more"));
        return main;
    }

    /** Opens an activity as the system does: the one shown before is paused. */
    public <A extends Activity> A show(Class<A> type, Intent intent) {
        // The previous activity is paused but not stopped, so it stays alive behind the new one.
        if (current != null) {
            current.pause();
        }
        ActivityController<A> next = Robolectric.buildActivity(type, intent).setup();
        current = next;
        return next.get();
    }

    /** Clicks the shown view with this text. */
    public static void click(Activity activity, String text) throws Exception {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with this text under root (or the clickable view around it). */
    public static void click(View root, String text) throws Exception {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        // Text often sits in a non-clickable TextView inside a clickable row, so the search climbs
        // to the first clickable ancestor. If no ancestor is clickable, the topmost view is
        // clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs the handlers the click posted before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        // A view that isn't VISIBLE hides its whole subtree from the search, even a child that is
        // itself marked VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the shown CharSequence by its characters, whether it is styled or
        // not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the choice beside a row's title (the view that follows it). */
    public static void tapRow(Activity detail, String title) {
        View titleView = find(detail.getWindow().getDecorView(), title);
        assertTrue("no row " + title, titleView != null);
        ViewGroup row = (ViewGroup) titleView.getParent();
        // Assumes the choice is the title's next sibling in the same parent.
        row.getChildAt(row.indexOfChild(titleView) + 1).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View find(View view, String text) {
        // isShown checks every ancestor's visibility. An empty search text matches only an
        // EditText, so it finds an empty input field and not a blank label.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && (!text.isEmpty() || view instanceof EditText)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks an item of the list dialog shown last. */
    public static void choose(String item) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by toString, so the adapter's items must print as the text shown.
            items.add(list.getAdapter().getItem(i).toString());
        }
        int index = items.indexOf(item);
        assertTrue(item + " in " + items, index >= 0);
        // The item's view is made by the adapter so the click listener receives a real view; the
        // row id is given as the index.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        ShadowLooper.idleMainLooper();
    }

    public static ListView findList(View view) {
        // Returns the first ListView found in a depth-first search, or null when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first lets callbacks that network threads have posted run on the main looper
            // before the condition is checked.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after a failed check, so a condition that holds at the
            // last moment still passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // The short sleep gives the network threads time to answer without spinning.
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // GONE and INVISIBLE views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped. The walk is depth-first in child order, which gives the
        // layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }
}
