/*
 * Loads one order for the detail screen by firing three requests at once: countries, app settings
 * for shipping methods, and the order itself. All three report to a single
 * InternalNetworkListener. Each callback stores its result or exception, counts itself as called
 * and asks the listener to check completion. Only when all three have reported is isLoading
 * cleared and the view given either the combined OrderDetailModel and content, or a single error.
 * Back navigation through the router is allowed only while no load is in progress.
 */
package com.pelnono.android.ui.order;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.Manager.AppSettingManager;
import com.brinonex.fingerroom.Manager.CountriesListManager;
import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.Model.FingerRoomAppSetting;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCOrderManager;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Model.JCOrderDetailed;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.manager.MyProductManager;
import com.pelnono.android.model.OrderDetailModel;
import com.pelnono.android.model.WifiProductModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class OrderDetailPresenter extends BaseAuthPresenter<OrderDetailView, OrderDetailModel> {

    /**
     * Set true when loadData starts and cleared only by checkCompleted after all three callbacks.
     * If any callback never arrives, it stays true and back navigation stays blocked.
     */
    boolean isLoading = false;

    Router router;
    AccountManager accountManager;
    int orderId;

    public OrderDetailPresenter(EventBus eventBus, Router router, AccountManager accountManager, int orderId) {

        super(eventBus);

        this.router = router;
        this.accountManager = accountManager;
        this.orderId = orderId;
    }

    @Override
    public void loadData(boolean pullToRefresh) {

        // The loading view is shown before the flag is set, and the three requests below are all
        // started here without waiting for one another.
        getViewState().showLoading(pullToRefresh);
        isLoading = true;

        // Each load gets its own listener, so its counters and results start empty.
        InternalNetworkListener listener = new InternalNetworkListener();

        internalCountry(listener);

        internalShippmentMethod(listener);

        internalOrderDetail(listener);
    }

    void internalCountry(final InternalNetworkListener listener) {

        //1. call countries
        BaseRequestBuilder requestBuilder = CountriesListManager.getCountriesList(new CountriesListManager.CountriesListListener() {
            @Override
            public void didGetCountriesList(ArrayList<Country> countries, Exception e) {

                if (e == null) {
                    listener.setCountries(countries);
                }
                else {
                    listener.addException(e);
                }

                // addCalled must run exactly once per request, on success or failure, or the
                // listener never reaches its count of three.
                listener.addCalled();
                listener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception e) {

                // Connection failures go to their own list, which checkCompleted reports ahead of
                // general errors.
                listener.addConnectionException(e);
                listener.addCalled();
                listener.checkCompleted();
            }
        });

        JCNetworkManager.getInstance().startRequest(requestBuilder);
    }

    void internalShippmentMethod(final InternalNetworkListener listener) {

        BaseRequestBuilder shippingMethodRequestBuilder = AppSettingManager.getAppSetting(new AppSettingManager.AppSettingListener() {
            @Override
            public void didGetAppSetting(FingerRoomAppSetting setting, Exception e) {

                if (e == null) {
                    listener.setShippingMethods(setting.getShippingMethod());
                    listener.addCalled();
                    listener.checkCompleted();
                }
                else {
                    listener.addException(e);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {

                listener.addConnectionException(e);
                listener.addCalled();
                listener.checkCompleted();
            }
        });

        JCNetworkManager.getInstance().startRequest(shippingMethodRequestBuilder);
    }

    void internalOrderDetail(final InternalNetworkListener listener) {

        // The request tag matches the fragment's getFragmentTag value.
        JCOrderManager.getInstance().getOrderDetail("ACCOUNT_ORDER_DETAIL", orderId, MyProductManager.getRequestAttribute(), new JCOrderManager.JCOrderManagerListener() {
            @Override
            public void didGetOrderDetail(JCOrderDetailed order, Exception e) {

                if (e == null) {
                    listener.setOrder(order);
                    listener.addCalled();
                    listener.checkCompleted();
                }
                else {
                    listener.addException(e);
                    listener.addCalled();
                    listener.checkCompleted();
                }
            }

            @Override
            public void didFailAuth(Exception e) {

                listener.addException(e);
                listener.addCalled();
                listener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception e) {

                listener.addException(e);
                listener.addCalled();
                listener.checkCompleted();
            }
        });
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void onBackPressed() {
        if (!isLoading) {
            // Repeats the fragment's check, so callers other than the fragment also cannot leave
            // mid-load.
            router.exit();
    }
    }

    //#region "network listener"
    class InternalNetworkListener extends BaseAsyncListener {

        /**
         * Results are written by the request callbacks through the synchronized setters and read
         * once all requests have reported.
         */
        ArrayList<Country> countries;
        List<JCShippingMethod> shippingMethods;
        JCOrderDetailed<WifiProductModel> order;

        @Override
        public int getApiCount() {
            // Must equal the three requests loadData starts, since completion fires when the
            // called count equals this value.
            return 3;
        }

        public synchronized void setShippingMethods(List<JCShippingMethod> shippingMethods) {

            this.shippingMethods = shippingMethods;
        }

        public synchronized void setCountries(ArrayList<Country> countries) {
            this.countries = countries;
        }

        public synchronized void setOrder(JCOrderDetailed<WifiProductModel> order) {
            this.order = order;
        }

        @Override
        public void checkCompleted() {

            // The body runs on the callback that brings the called count to three.
            if (getApiCount() == called.size()) {

                isLoading = false;

                // With no errors at all, the combined model is sent and content shown. Otherwise
                // only the first error of the highest-priority list is shown: auth, then
                // connection, then general. For example, a connection failure on countries plus a
                // general error on the order shows the connection error.
                if (exceptionList.size() == 0 && authExceptionList.size() == 0 && connectionExceptionList.size() == 0) {
                    getViewState().setData(new OrderDetailModel(this.shippingMethods, this.countries, this.order));

                    getViewState().showContent();
                }
                else if (authExceptionList.size() > 0) {
                    getViewState().showError(authExceptionList.get(0), false);

                }
                else if (connectionExceptionList.size() > 0) {
                    getViewState().showError(connectionExceptionList.get(0), false);

                }
                else if (exceptionList.size() > 0) {

                    getViewState().showError(exceptionList.get(0), false);

                }
            }
        }
    }
    //#endregion
}
