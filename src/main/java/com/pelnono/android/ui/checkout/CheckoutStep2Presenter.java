/*
 * Loads and submits the data for the second checkout step by starting several network calls at
 * once and joining them with counting listeners. loadData fetches the country list and the
 * customer in parallel, and CheckoutStep2DataListener builds a CheckoutStep2Model once both
 * callbacks have arrived. setShippingAddress sends the billing address, the shipping address with
 * its method and the customer update together. When all three succeed,
 * CheckoutStep2SetAddressListener chains to requestCartInfo, which fetches the cart and its total
 * and passes them to the caller's CheckoutStep2SubmitListener. Each join reports a single error,
 * choosing auth failures first, then connection failures, then other exceptions.
 */
package com.pelnono.android.ui.checkout;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.Manager.CountriesListManager;
import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Model.JC2Cart;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.CheckoutStep2Model;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreModel;
import com.pelnono.android.model.WifiProductModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class CheckoutStep2Presenter extends BaseAuthPresenter<CheckoutStep2View, CheckoutStep2Model>{

    /**
     * Needed only to reach the AccountManager singleton for the customer, cart-total and
     * customer-update calls.
     */
    private Context context;

    private JCCustomer customer;

    /**
     * Set to true when a batch of requests starts and back to false by the listener that finishes
     * it; the inner listener classes write it directly.
     */
    boolean isLoading = false;

    CheckoutStep2Presenter(EventBus eventBus, Context context){
        super(eventBus);
        this.context = context;
    }

    public void onBackPress(){

    }


    /**
     * The pullRefresh flag is not read; every call starts the same two requests and waits for both
     * through one shared listener.
     */
    @Override
    public void loadData(boolean pullRefresh){
        getViewState().showLoading(false);
        isLoading = true;
        // One listener object is shared by both callbacks below, so the counts it keeps are what
        // decide when loading is over.
        CheckoutStep2DataListener listener = new CheckoutStep2DataListener();

        // The countries request is only built here; nothing is sent until startRequest runs it.
        BaseRequestBuilder request = CountriesListManager.getCountriesList(new CountriesListManager.CountriesListListener() {
            @Override
            public void didGetCountriesList(ArrayList<Country> regionCountryList, Exception exception) {
                if(exception == null){
                    listener.setCountries(regionCountryList);
                }else{
                    listener.addException(exception);
                }
                // Every path records a call before checkCompleted, because completion is detected
                // only by the number of recorded calls.
                listener.addCalled();
                listener.checkCompleted();
            }

            // A connection failure still counts as one of the two expected calls, so the join
            // finishes and shows an error instead of waiting forever.
            @Override
            public void didFailedToConnect(Exception exception) {
                listener.addConnectionException(exception);
                listener.addCalled();
                listener.checkCompleted();
            }

        });

        JCNetworkManager.getInstance().startRequest(request);


        //get customer
        AccountManager.getInstance(context).getCustomer(false, new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didGetCustomer(JCCustomer customer, Exception exception) {
                super.didGetCustomer(customer, exception);
                if(exception == null){
                    listener.setCustomer(customer);
                }else{
                    listener.addException(exception);
                }
                listener.addCalled();
                listener.checkCompleted();
            }

            @Override
            public void didFailAuth(Exception exception) {
                listener.addAuthException(exception);
                listener.addCalled();
                listener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                listener.addConnectionException(exception);
                listener.addCalled();
                listener.checkCompleted();
            }
        });

    }

    /**
     * Joins the countries and customer callbacks; its setters and checkCompleted are synchronized
     * on this listener, so results that arrive on different threads are recorded one at a time.
     */
    private class CheckoutStep2DataListener extends BaseAsyncListener{

        private ArrayList<Country> countries;

        private JCCustomer customer;

        public synchronized void setCustomer(JCCustomer customer){
            this.customer = customer;
        }

        public synchronized void setCountries(ArrayList<Country> countries){
            this.countries = countries;
        }

        /**
         * Must equal the number of requests loadData starts; with any other value, called.size()
         * would never match and the view would keep showing loading.
         */
        @Override
        public int getApiCount() {
            return 2;
        }

        /**
         * For example, if countries returns first, the size is 1 and nothing happens; when the
         * customer fails auth next, the size is 2 and showError receives that auth exception.
         */
        @Override
        public synchronized void checkCompleted() {
            if(called.size() == getApiCount()){
                isLoading = false;
                // The model is built only when all three exception lists are empty; otherwise only
                // the first exception of the highest-priority list reaches the view.
                if(exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0){
                    CheckoutStep2Model model = new CheckoutStep2Model(customer, countries);
                    getViewState().setData(model);
                    getViewState().showContent();
                }else if(authExceptionList.size() > 0){
                    getViewState().showError(authExceptionList.get(0), false);
                }else if(connectionExceptionList.size() > 0){
                    getViewState().showError(connectionExceptionList.get(0), false);
                }else if(exceptionList.size() > 0){
                    getViewState().showError(exceptionList.get(0), false);
                }
            }

        }
    }


    /**
     * Mutates the passed customer, replacing its address list with just billingAddress. The
     * outcome reaches the caller through listener, either as didSubmitSuccess after the cart is
     * re-read or as didFail.
     */
    void setShippingAddress(JCCustomer customer, JCShippingMethod method, JCAddress billingAddress, JCAddress shipping,
                                   SFExpressStoreModel pickupSFLocation, ReturnSpotModel returnSpotModel,
                                   CheckoutStep2SubmitListener listener){
        isLoading = true;
        getViewState().showOverlayLoading();
        // Shared by the three calls below; it expects three recorded calls before deciding
        // anything.
        CheckoutStep2SetAddressListener setAddressListener = new CheckoutStep2SetAddressListener(listener);

        // The billing-address request runs independently of the shipping request below; the only
        // ordering between them is the join in setAddressListener.
        BaseRequestBuilder setBillingAddressRequest = JCCartManager.getInstance().setBillingAddressRequest(billingAddress, new JCCartManager.JCCartManagerListener() {
            @Override
            public void didSetBillingAddress(Exception exception) {
                super.didSetBillingAddress(exception);

                if(exception != null){
                    setAddressListener.addException(exception);
                }
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }

            @Override
            public void didFailAuth(Exception exception) {
                setAddressListener.addAuthException(exception);
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                setAddressListener.addConnectionException(exception);
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }
        });

        JCNetworkManager.getInstance().startRequest(setBillingAddressRequest);

        // The given shipping address is sent unchanged only when the method code is "commercial";
        // every other method replaces it.
        JCAddress updateShip = shipping;
        // SF shipping goes to the chosen pickup store, keeping the billing contact details
        if (method.methodCode.equals("sfshipping") && pickupSFLocation != null) {
            // This clone is used only to copy the name and telephone fields; the address actually
            // sent is the new sfShippingAddress built below.
            updateShip = billingAddress.clone();
            JCAddress sfShippingAddress = new JCAddress();

            sfShippingAddress.lastName = updateShip.lastName;
            sfShippingAddress.firstName = updateShip.firstName;
            sfShippingAddress.telephone = updateShip.telephone;

            // The pickup store is encoded as two street lines: the store's address, then "code: "
            // followed by its code.
            sfShippingAddress.streets = new ArrayList<>();
            sfShippingAddress.streets.add(pickupSFLocation.address);
            sfShippingAddress.streets.add("code: " + pickupSFLocation.code);
            sfShippingAddress.countryId = "HK";

            updateShip = sfShippingAddress;
        }else if(!method.methodCode.equals("commercial")){
            updateShip = billingAddress.clone();
        }

        // The shipping address and method are set in one request; its cart total is passed to
        // super and not kept, because requestCartInfo fetches the total again afterwards.
        BaseRequestBuilder setShippingAddressRequest = JCCartManager.getInstance().setShippingAddressWithMethodRequest(updateShip, method, new JCCartManager.JCCartManagerListener() {
            @Override
            public void didSetShippingAddressAndMethod(JC2CartTotal cartTotal, Exception exception) {
                super.didSetShippingAddressAndMethod(cartTotal, exception);
                if(exception != null){
                    setAddressListener.addException(exception);
                }
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }

            @Override
            public void didFailAuth(Exception exception) {
                setAddressListener.addAuthException(exception);
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                setAddressListener.addConnectionException(exception);
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }
        });
        JCNetworkManager.getInstance().startRequest(setShippingAddressRequest);

        // Whether the list existed or not, the customer is left with exactly one address, the
        // billing address, before it is sent for update.
        if(customer.addresses != null){
            customer.addresses.clear();
        }else{
            customer.addresses = new ArrayList<>();
        }
        customer.addresses.add(billingAddress);
        // This third call is the one that completes the count of three expected by
        // CheckoutStep2SetAddressListener.
        AccountManager.getInstance(context).updateCustomerInfo(customer, new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didGetCustomer(JCCustomer customer, Exception exception) {
                super.didGetCustomer(customer, exception);
                if(exception != null){
                    setAddressListener.addException(exception);
                }
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                setAddressListener.addConnectionException(exception);
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }

            @Override
            public void didFailAuth(Exception exception) {
                setAddressListener.addAuthException(exception);
                setAddressListener.addCalled();
                setAddressListener.checkCompleted();
            }
        });

    }


    /**
     * Joins the three address-related calls. On success it does not finish the submission; it
     * starts the cart refresh, which reports to the same CheckoutStep2SubmitListener.
     */
    private class CheckoutStep2SetAddressListener extends BaseAsyncListener{
        private CheckoutStep2SubmitListener mlistener;

        CheckoutStep2SetAddressListener(CheckoutStep2SubmitListener listener){
            mlistener = listener;
        }


        /**
         * Matches the three requests setShippingAddress starts: billing address, shipping address
         * with method, and customer update.
         */
        @Override
        public int getApiCount() {
            return 3;
        }

        @Override
        public void checkCompleted() {
            if(called.size() == getApiCount()){
                // On success the overlay stays visible and isLoading stays true, because
                // requestCartInfo continues the same loading state until InternalCartInfoListener
                // hides it.
                if(exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0){
                    requestCartInfo(mlistener);
                }else{
                    // Only the failure path ends the loading here, so the overlay is hidden before
                    // the caller hears about the error.
                    isLoading = false;
                    getViewState().hideOverlayLoading();
                    if(authExceptionList.size() > 0){
                        mlistener.didFail(authExceptionList.get(0));
                    }else if(connectionExceptionList.size() > 0){
                        mlistener.didFail(connectionExceptionList.get(0));
                    }else if(exceptionList.size() > 0){
                        mlistener.didFail(exceptionList.get(0));
                    }
                }
            }
        }
    }

    /**
     * Starts the cart and cart-total requests back to back without waiting for either; both report
     * to the same counting listener.
     */
    private void requestCartInfo(CheckoutStep2SubmitListener listener){
        isLoading = true;

        InternalCartInfoListener mListener = new InternalCartInfoListener(listener);
        getCart(mListener);getCartTotal(mListener);
    }

    private void getCart(final InternalCartInfoListener listener){
        // The same "CHECKOUT_STEP_2" string is passed to both cart requests in this flow.
        JCCartManager.getInstance().getSimpleCart("CHECKOUT_STEP_2", new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetCart(JC2Cart cart, Exception exception) {
                // A failing callback records its exception but still counts as a call; with a null
                // listener the result is dropped and nothing is counted.
                if(listener != null && exception == null){
                    listener.setCart(cart);
                    listener.addCalled();
                    listener.checkCompleted();
                }else if(listener != null){
                    listener.addException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailAuth(Exception exception) {
                if(listener != null){
                    listener.addAuthException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                if(listener != null){
                    listener.addConnectionException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }
        });
    }

    private void getCartTotal(final InternalCartInfoListener listener){
        // Goes through AccountManager rather than JCCartManager directly, unlike getCart; its
        // result joins the cart in the same InternalCartInfoListener.
        AccountManager.getInstance(context).getMyCartTotal("CHECKOUT_STEP_2", new JCCartManager.JCCartManagerListener<WifiProductModel>() {
            @Override
            public void didGetCartTotal(JC2CartTotal total, Exception exception) {
                super.didGetCartTotal(total, exception);
                if(listener != null && exception == null){
                    listener.setTotal(total);
                    listener.addCalled();
                    listener.checkCompleted();
                }else if(listener != null){
                    listener.addException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailAuth(Exception exception) {
                if(listener != null){
                    listener.addAuthException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                if(listener != null){
                    listener.addConnectionException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }

            }
        });
    }

    /**
     * Holds the cart and total until both callbacks have arrived, then passes them together to the
     * caller's submit listener.
     */
    private class InternalCartInfoListener extends BaseAsyncListener{

        private JC2Cart cart;
        private JC2CartTotal total;
        private CheckoutStep2SubmitListener mListener;

        InternalCartInfoListener(CheckoutStep2SubmitListener listener){
            mListener = listener;
        }

        public void setTotal(JC2CartTotal total){
            this.total = total;
        }

        public void setCart(JC2Cart cart){
            this.cart = cart;
        }

        @Override
        public int getApiCount() {
            return 2;
        }

        /**
         * The overlay is hidden and isLoading cleared once both calls are counted, whatever the
         * outcome, so the loading begun in setShippingAddress always ends here or in the address
         * listener.
         */
        @Override
        public synchronized void checkCompleted() {
            if(getApiCount() == called.size()){
                isLoading = false;
                getViewState().hideOverlayLoading();
                if(exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0){
                    if(mListener != null){
                        mListener.didSubmitSuccess(cart, total);
                    }
                }else if(authExceptionList.size() > 0){
                    mListener.didFail(authExceptionList.get(0));
                }else if(connectionExceptionList.size() > 0){
                    mListener.didFail(connectionExceptionList.get(0));
                }else if(exceptionList.size() > 0){
                    mListener.didFail(exceptionList.get(0));
                }
            }
        }
    }

    /**
     * Callback for setShippingAddress: didSubmitSuccess receives the cart and total read after the
     * addresses are saved, and didFail receives the single error the join chose.
     */
    public interface CheckoutStep2SubmitListener{
        void didSubmitSuccess(JC2Cart cart, JC2CartTotal total);

        void didFail(Exception exception);
    }
}
