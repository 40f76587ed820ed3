/*
 * Loads everything the first checkout step needs by starting five independent requests: the user's
 * cart, return spots, SF Express store locations, the app settings that carry shipping methods,
 * and payment methods. Every callback feeds one shared CheckoutStep1DataListener, which stores the
 * result or the error and then checks whether all five have reported. Only after that does the
 * view get either the combined CheckoutStep1Model or a single error. The remaining public methods
 * pass the user's selections straight to the view state and never touch the loaded data.
 */
package com.pelnono.android.ui.checkout;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.Manager.AppSettingManager;
import com.brinonex.fingerroom.Model.FingerRoomAppSetting;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.manager.DataManager;
import com.pelnono.android.model.CheckoutStep1Model;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreLocationModel;
import com.pelnono.android.model.SFExpressStoreModel;
import com.pelnono.android.model.WifiProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class CheckoutStep1Presenter extends BaseAuthPresenter<CheckoutStep1View, CheckoutStep1Model>{
    private Context context;
    /**
     * Goes true when loadData starts and back to false only once all five callbacks have been
     * counted, whether they succeeded or failed.
     */
    private boolean isLoading;

    public CheckoutStep1Presenter(EventBus eventBus, Context context) {
        super(eventBus);
        this.context = context;
    }

    @Override
    public void loadData(final boolean fromRefresh){
        // fromRefresh only shapes the loading indicator; the five requests below are the same
        // either way.
        getViewState().showLoading(fromRefresh);
        isLoading = true;
        //cart
        final CheckoutStep1DataListener listener = new CheckoutStep1DataListener();
        // Each of this listener's three callback paths records exactly one completion, so the cart
        // counts once toward the five whether it succeeds, fails auth or cannot connect.
        AccountManager.getInstance(context).getMyCart(true, "CART", new JCCartManager.JCCartManagerListener<WifiProductModel>() {
            @Override
            public void didGetMyCart(JCCartDetailed<WifiProductModel> cartDetailed, Exception exception) {
                super.didGetMyCart(cartDetailed, exception);
                if (exception == null){
                    listener.setCartDetailed(cartDetailed);
                } else {
                    listener.addException(exception);
                }
                listener.addCalled();
                listener.checkCompleted();
            }

            @Override
            public void didFailAuth(Exception exception) {
                // Auth failures go to their own list so checkCompleted can rank them above
                // connection and general errors.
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
        // Both branches of the result callback count the request as done, so a failed lookup still
        // lets the load finish.
        DataManager.getReturnSpots(context, new DataManager.GetReturnSpotsListener() {
            @Override
            public void didGetReturnSpots(ArrayList<ReturnSpotModel> returnSpotModels, Exception exception) {
                if (exception == null){
                    listener.setReturnSpotModel(returnSpotModels);
                    listener.addCalled();
                    listener.checkCompleted();
                } else {
                    listener.addException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                listener.addConnectionException(exception);
                listener.addCalled();
                listener.checkCompleted();
            }
        });

        DataManager.getSFExpressStoreList(context, new DataManager.GetSFExpressStoresListener() {
            @Override
            public void didGetSFExpressStores(SFExpressStoreLocationModel locationModel, Exception exception) {
                if (exception == null){
                    listener.setLocationModel(locationModel);
                    listener.addCalled();
                    listener.checkCompleted();
                } else {
                    listener.addException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                listener.addConnectionException(exception);
                listener.addCalled();
                listener.checkCompleted();
            }
        });

        // getAppSetting only builds the request; nothing is sent until startRequest below, and
        // without that call the count could never reach five.
        BaseRequestBuilder requestBuilder = AppSettingManager.getAppSetting(new AppSettingManager.AppSettingListener() {
            @Override
            public void didGetAppSetting(FingerRoomAppSetting fingerRoomAppSetting, Exception exception) {
                if (exception == null){
                    // Shipping methods are read from the app settings response, not from the cart
                    // API.
                    listener.setShippingMethods(fingerRoomAppSetting.getShippingMethod());
                    listener.addCalled();
                    listener.checkCompleted();
                } else {
                    listener.addException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception exception) {
                listener.addConnectionException(exception);
                listener.addCalled();
                listener.checkCompleted();
            }
        });
        JCNetworkManager.getInstance().startRequest(requestBuilder);

        // The listener is a raw type, so paymentMethodList arrives as a raw ArrayList and goes
        // into setPaymentMethods without a type check.
        BaseRequestBuilder requestBuilderPayment = JCCartManager.getInstance().getPaymentMethodRequest(new JCCartManager.JCCartManagerListener() {
            @Override
            public void didGetPaymentMethod(ArrayList paymentMethodList, Exception exception) {
                super.didGetPaymentMethod(paymentMethodList, exception);
                if (exception == null){
                    listener.setPaymentMethods(paymentMethodList);
                    listener.addCalled();
                    listener.checkCompleted();
                } else {
                    listener.addException(exception);
                    listener.addCalled();
                    listener.checkCompleted();
                }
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
        // Like the settings request, this builder has to be started explicitly, or the load never
        // completes.
        JCNetworkManager.getInstance().startRequest(requestBuilderPayment);
    }

    public void useSFPickup(){
        getViewState().useSFPickup();
    }

    public void setPickupLocation(ReturnSpotModel returnSpotModel){
        getViewState().setPickupLocation(returnSpotModel);
    }

    public void setSFPickupLocation(SFExpressStoreModel storeModel){
        getViewState().setSFPickupLocation(storeModel);
    }

    public void setReturnLocation(ReturnSpotModel returnSpotModel){
        getViewState().setReturnLocation(returnSpotModel);
    }

    public void setPaymentMethod(JCPaymentMethod method){
        getViewState().setPaymentMethod(method);
    }

    public void setShippingMethod(JCShippingMethod JCShippingMethod){
        getViewState().setShippingMethod(JCShippingMethod);
    }

    public boolean isLoading(){
        return isLoading;
    }

    /**
     * Holds the state that all five callbacks share: one field per result, plus the completion and
     * error bookkeeping inherited from BaseAsyncListener, which checkCompleted reads through
     * called and the three exception lists.
     */
    private class CheckoutStep1DataListener extends BaseAsyncListener{
        CopyOnWriteArrayList<Exception> exceptions = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<Exception> authExceptions = new CopyOnWriteArrayList<>();
        /**
         * Each result field stays null until its own request succeeds; the fields are read only
         * when no error of any kind was recorded.
         */
        JCCartDetailed<WifiProductModel> cartDetailed;
        SFExpressStoreLocationModel locationModel;
        ArrayList<ReturnSpotModel> returnSpotModel;
        List<JCShippingMethod> shippingMethods;
        ArrayList<JCPaymentMethod> paymentMethods;

        /**
         * The setters are synchronized on the listener, so each result is written under the same
         * monitor no matter which callback delivers it.
         */
        private synchronized void setCartDetailed(JCCartDetailed<WifiProductModel> cartDetailed) {
            this.cartDetailed = cartDetailed;
        }

        private synchronized void setLocationModel(SFExpressStoreLocationModel locationModel) {
            this.locationModel = locationModel;
        }

        private synchronized void setReturnSpotModel(ArrayList<ReturnSpotModel> returnSpotModel) {
            this.returnSpotModel = returnSpotModel;
        }

        private synchronized void setShippingMethods(List<JCShippingMethod> shippingMethods) {
            this.shippingMethods = shippingMethods;
        }

        private synchronized void setPaymentMethods(ArrayList<JCPaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        @Override
        public int getApiCount() {
            // Has to equal the number of requests started in loadData: cart, return spots, SF
            // stores, app settings and payment methods. If a request is added or removed there,
            // this must change with it.
            return 5;
        }

        @Override
        public void checkCompleted() {
            // Every callback calls this method, but it acts only on the call that brings the count
            // to five. For example, after four callbacks called.size() is 4 and nothing happens;
            // the fifth callback, from whichever request finishes last, triggers the outcome.
            if (getApiCount() == called.size()){
                isLoading = false;
                // The model is built only when none of the three error lists has an entry, so one
                // failed request is enough to show an error instead of partial data.
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0){
                    CheckoutStep1Model data = new CheckoutStep1Model(cartDetailed, locationModel, returnSpotModel, shippingMethods, paymentMethods);
                    getViewState().setData(data);
                    getViewState().showContent();
                } else if (authExceptionList.size() > 0){
                    getViewState().showError(authExceptionList.get(0), false);
                } else if (connectionExceptionList.size() > 0){
                    getViewState().showError(connectionExceptionList.get(0), false);
                } else if (exceptionList.size() > 0){
                    getViewState().showError(exceptionList.get(0), false);
                }
            }
        }
    }
}
