/*
 * Runs the shop REST client's managers against a test shop server. Each request is asynchronous:
 * its listener stores the result in an AtomicReference or a boolean array, and the test polls with
 * the inherited waitFor until that callback has run, then asserts. login wraps a token request and
 * checks that the token is stored before the listener hears of it. cartCouponAndOrder runs
 * dependent calls in a fixed order: log in, create a cart, add a product, apply a bad coupon and
 * then a good one, read the totals, set the billing address, place the order, and read it back as
 * admin. Shared state lives in singletons, such as the stored token and the store view id, so the
 * store view test sets the id back to 0 at its end.
 */
package com.rendavio.jancartapi2.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnono.android.ShopTest;
import com.pelnono.android.manager.MyProductManager;
import com.pelnono.android.model.WifiProductModel;
import com.pelnono.android.utils.SearchCriteriaUtil;
import com.rendavio.jancartapi2.Error.HttpError;
import com.rendavio.jancartapi2.Error.UnauthorizedError;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Helper.JCAccountHelper;
import com.rendavio.jancartapi2.Model.AbstractProduct;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCProduct;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The REST client's rules and jobs, through its own managers, against the shop server stand-in.
 */
public class ShopClientTest extends ShopTest {

    /**
     * Blocks until one of the two callbacks sets done. It returns the token given to
     * didGotAccessToken, or null when only didFailedToConnect ran, and leaves any error in the
     * caller's reference for the caller to check.
     */
    private String login(String email, String password, AtomicReference<Exception> error) throws Exception {
        final AtomicReference<String> token = new AtomicReference<>();
        final AtomicReference<String> storedWhenCalled = new AtomicReference<>();
        // A one-element array serves as a mutable flag, because the anonymous listener can only
        // capture effectively final locals.
        final boolean[] done = {false};
        JCAuthorizationManager.getInstance().requestAccessToken(email, password, new JCAuthorizationManager.JCRequestTokenListener() {
            @Override
            public void didGotAccessToken(String accessToken, Exception e) {
                token.set(accessToken);
                // Read inside the callback, so the later assertion checks the order of steps: the
                // manager must already hold the token when it calls the listener.
                storedWhenCalled.set(JCAuthorizationManager.getInstance().getAccessToken());
                error.set(e);
                done[0] = true;
            }

            @Override
            public void didFailedToConnect(Exception e) {
                error.set(e);
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // When the connection fails, both values stay null and this passes. When the login is
        // rejected with a null token, the stored token must be null too.
        assertEquals("the token is stored before the listener runs", token.get(), storedWhenCalled.get());
        return token.get();
    }

    @Test
    public void anEmptySpecialPriceKeepsTheProductsLaterAttributes() throws Exception {
        // The special_price entry has an empty string value and comes before category_ids and
        // thumbnail, so the test fails if parsing stops at it or drops the attributes after it.
        JSONObject json = new JSONObject("{id: 9, name: 'Travel Adapter', type_id: 'simple', price: 60,"
                + " custom_attributes: [{attribute_code: 'special_price', value: ''},"
                + " {attribute_code: 'category_ids', value: ['9']}, {attribute_code: 'thumbnail', value: '/t/a.png'}]}");
        // The JCProductParserManager parser and JCProduct.build must give the same result for the
        // same JSON.
        for (AbstractProduct product : Arrays.asList(JCProductParserManager.getProductParser().parseProduct(json),
                new JCProduct().build(json))) {
            // The string id '9' inside value must come out as the integer 9.
            assertEquals(Arrays.asList(9), product.categoryIds);
            assertTrue(product.getThumbnail().url.endsWith("/t/a.png"));
        }
    }

    @Test
    public void storeViewCodeAndQueryStringGoIntoTheUrl() {
        // With store view id 2, checkLanguageUrl must put the zh_hans_cn segment after /rest,
        // giving a URL that ends in /rest/zh_hans_cn/V1/products.
        JCAccountHelper.getInstance().setStoreViewId(2);
        String url = JCNetworkManager.getInstance().checkLanguageUrl(
                JCAPIHelper.getInstance().getConfig("API_DOMAIN") + JCAPIHelper.getInstance().getConfig("API_PRODUCT_LIST"));
        assertTrue(url, url.endsWith("/rest/zh_hans_cn/V1/products"));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchCriteria[pageSize]", "10");
        params.put("q", "a b&c");
        // Pairs follow the LinkedHashMap's insertion order. A space is encoded as + and & as %26,
        // while the brackets of the key stay as they are.
        assertEquals("/x?searchCriteria[pageSize]=10&q=a+b%26c", JCNetworkManager.getInstance().getUrlWithQueryString("/x", params));
        // When the URL already has a query string, the new pair is joined with & instead of a
        // second ?.
        assertEquals("/x?p=1&q=a+b%26c", JCNetworkManager.getInstance().getUrlWithQueryString("/x?p=1",
                new LinkedHashMap<>(java.util.Collections.singletonMap("q", "a b&c"))));
        // The store view id lives in a singleton that other tests share, so it is set back to 0.
        JCAccountHelper.getInstance().setStoreViewId(0);
    }

    @Test
    public void loginStoresTheTokenAndTheBearerHeaderGetsTheCustomer() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        assertNotNull(login("amy@example.com", "Amy12345", error));
        assertNull(error.get());
        // The customer is read after login, so this checks that the stored token authorises the
        // next request.
        assertEquals("amy@example.com", customer().email);
    }

    @Test
    public void wrongPasswordIsAnUnauthorizedErrorWithTheServerMessage() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        // A rejected login still reaches didGotAccessToken, with a null token and the error.
        assertNull(login("amy@example.com", "wrong-password1", error));
        assertTrue(error.get() instanceof UnauthorizedError);
        // The cast works only because UnauthorizedError is an HttpError, which carries the HTTP
        // status.
        assertEquals(401, ((HttpError) error.get()).getErrorCode());
        assertTrue(error.get().getMessage().startsWith("The account sign-in was incorrect"));
        assertNull(JCAuthorizationManager.getInstance().getAccessToken());
    }

    @Test
    public void categoryListingReturnsItsVisibleProductsNewestFirst() throws Exception {
        final AtomicReference<ArrayList<WifiProductModel>> found = new AtomicReference<>();
        // Only the product list is kept. The count, the criteria and the error are not checked,
        // and a connection failure is ignored.
        MyProductManager.getInstance().getProductsWithChildWithTag("", SearchCriteriaUtil.buildSearchCriteria(3, 1),
                new JCProductManager.JCProductListListener<WifiProductModel>() {
                    @Override
                    public void didGetProducts(ArrayList<WifiProductModel> products, int count, JCSearchCriteria criteria, Exception e) {
                        found.set(products);
                    }

                    @Override
                    public void didFailedToConnect(Exception e) {
                    }
                });
        waitFor(() -> found.get() != null);
        ArrayList<String> skus = new ArrayList<>();
        for (WifiProductModel p : found.get()) {
            skus.add(p.sku);
        }
        // Order matters here: the listing must return exactly these two SKUs, in this order.
        assertEquals(Arrays.asList("WIFI-JAPAN", "WIFI-EUROPE"), skus);
    }

    /** Adds to the cart, applies the coupon (and a bad one), and places the order. */
    @Test
    public void cartCouponAndOrder() throws Exception {
        // The login error is not checked; the cart and order requests that follow rely on the
        // token this call stores.
        login("ben@example.com", "Ben12345", new AtomicReference<Exception>());
        final JCCartManager cartManager = JCCartManager.getInstance();
        final AtomicReference<String> cartId = new AtomicReference<>();
        // The cart manager only builds the request; nothing is sent until
        // JCNetworkManager.startRequest runs it.
        JCNetworkManager.getInstance().startRequest(cartManager.createCartRequest(new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCartId(String id, Exception e) {
                cartId.set(id);
            }

            @Override
            public void didFailAuth(Exception e) {
            }

            @Override
            public void didFailedToConnect(Exception e) {
            }
        }));
        // addProductRequest needs the cart id, so the test must wait for it before the next step.
        waitFor(() -> cartId.get() != null);

        // Only the SKU is set; it is all the add-to-cart request is given here.
        WifiProductModel sim = new WifiProductModel();
        sim.sku = "SIM-ASIA-8D";
        final AtomicReference<JC2Cart.Item> added = new AtomicReference<>();
        JCNetworkManager.getInstance().startRequest(cartManager.addProductRequest(cartId.get(), sim, 3, new Listener() {
            @Override
            public void didAddProduct(JC2Cart.Item item, Exception e) {
                added.set(item);
            }
        }));
        waitFor(() -> added.get() != null);
        assertEquals(3, added.get().qty);

        final AtomicReference<Exception> couponError = new AtomicReference<>();
        // One flag per coupon request, so the second wait can't be satisfied by the first
        // callback. couponError is shared, so the second callback overwrites the first error.
        final boolean[] couponDone = {false, false};
        JCNetworkManager.getInstance().startRequest(cartManager.applyCouponRequest("", "NOPE", new Listener() {
            @Override
            public void didApplyCoupon(String code, Exception e) {
                couponError.set(e);
                couponDone[0] = true;
            }
        }));
        waitFor(() -> couponDone[0]);
        assertTrue(couponError.get() instanceof HttpError);
        // An unknown coupon code comes back as an HTTP 404 error.
        assertEquals(404, ((HttpError) couponError.get()).getErrorCode());
        JCNetworkManager.getInstance().startRequest(cartManager.applyCouponRequest("", "WELCOME10", new Listener() {
            @Override
            public void didApplyCoupon(String code, Exception e) {
                couponError.set(e);
                couponDone[1] = true;
            }
        }));
        waitFor(() -> couponDone[1]);
        assertNull(couponError.get());

        JC2CartTotal totals = cartTotal();
        // The coupon takes 10% of the subtotal: 294.0 × 0.1 = 29.4, shown as a negative discount,
        // and 294.0 − 29.4 = 264.6.
        assertEquals(294.0, totals.subtotal, 0.001);
        assertEquals(-29.4, totals.discount_amount, 0.001);
        assertEquals(264.6, totals.grand_total, 0.001);

        JCAddress address = new JCAddress();
        address.firstName = "Ben";
        address.lastName = "Wong";
        address.streets = new ArrayList<>(Arrays.asList("3 Nathan Road"));
        address.city = "Mong Kok";
        address.countryId = "HK";
        address.telephone = "61234567";
        // The flag is set only when the callback reports no error.
        final boolean[] billed = {false};
        JCNetworkManager.getInstance().startRequest(cartManager.setBillingAddressRequest(address, new Listener() {
            @Override
            public void didSetBillingAddress(Exception e) {
                billed[0] = e == null;
            }
        }));
        waitFor(() -> billed[0]);

        JCPaymentMethod cash = new JCPaymentMethod();
        cash.code = "cashondelivery";
        // An Integer reference, so null means the callback has not run yet; a plain int would
        // start at 0 and look like a reply.
        final AtomicReference<Integer> orderId = new AtomicReference<>();
        JCNetworkManager.getInstance().startRequest(JCOrderManager.getInstance().placeOrder(cash, new JCOrderManager.JCOrderManagerListener() {
            @Override
            public void didPlaceOrder(int id, Exception e) {
                orderId.set(id);
            }

            @Override
            public void didFailAuth(Exception e) {
            }

            @Override
            public void didFailedToConnect(Exception e) {
            }
        }));
        waitFor(() -> orderId.get() != null);
        // A placed order must come back with a positive id.
        assertTrue(orderId.get() > 0);

        // the order as the shop's admin sees it, with the admin account of native-lib's settings
        adminLogin();
        // The id from placeOrder is used to read the order back, with the admin login done just
        // before.
        final AtomicReference<JCOrder> order = new AtomicReference<>();
        JCNetworkManager.getInstance().startRequest(JCOrderManager.getInstance().getSimplerOrder(orderId.get(), new JCOrderManager.JCOrderManagerListener() {
            @Override
            public void didGetOrder(JCOrder o, Exception e) {
                order.set(o);
            }

            @Override
            public void didFailAuth(Exception e) {
            }

            @Override
            public void didFailedToConnect(Exception e) {
            }
        }));
        waitFor(() -> order.get() != null);
        // The stored order must carry the discounted grand total and the coupon code applied to
        // the cart.
        assertEquals(264.6, order.get().baseGrandTotal, 0.001);
        assertEquals("WELCOME10", order.get().couponCode);
    }

    /**
     * Implements both failure callbacks as no-ops, so each anonymous cart listener above overrides
     * only the one success callback it waits on.
     */
    private abstract static class Listener extends JCCartManager.JCCartManagerListener {
        @Override
        public void didFailAuth(Exception e) {
        }

        @Override
        public void didFailedToConnect(Exception e) {
        }
    }
}
