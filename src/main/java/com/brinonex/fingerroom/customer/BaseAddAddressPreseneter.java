/*
 * Sends an edited address to the server as part of a full customer update. updateData applies the
 * new address to the customer given at construction, builds an update request for that whole
 * customer, and starts it through the shared network manager. The listener then shows the returned
 * customer with a success notice, reports an error to the view, or posts NotAuthenticatedEvent on
 * the event bus when authorization fails.
 */
package com.brinonex.fingerroom.customer;

import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.brinonex.fingerroom.base.presenter.BaseUpdateAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;

import org.greenrobot.eventbus.EventBus;

public class BaseAddAddressPreseneter<V extends BaseAddAddressView>
        extends BaseUpdateAuthPresenter<V, JCCustomer, JCAddress> {
    private JCAddress oldAddress;
    private JCCustomer customer;

    public BaseAddAddressPreseneter(EventBus eventBus, JCCustomer customer, JCAddress oldAddress) {
        super(eventBus);
        this.customer = customer;
        // Keeps its own copy of the address as it was before editing; a null oldAddress throws
        // here.
        this.oldAddress = oldAddress.clone();
    }

    @Override
    public void loadData(boolean pullToRefresh) {}

    @Override
    public void updateData(JCAddress newData) {
        getViewState().showLoading(false);
        // The request carries the customer object rather than the address alone, so the address is
        // applied to it before the request is built.
        customer.updateAddress(newData);

        BaseRequestBuilder builder =
                JCCustomerManager.updateCustomerInfoRequest(
                        customer,
                        new JCCustomerManager.JCCustomerManagerListener() {
                            @Override
                            public void didGetCustomer(JCCustomer result, Exception e) {
                                if (e == null) {

                                    getViewState().setData(result);
                                    getViewState().showUpdateInfoSuccess();

                                } else {
                                    getViewState().showError(e, false);
                                }
                            }

                            @Override
                            public void didFailAuth(Exception e) {
                                eventBus.post(new NotAuthenticatedEvent());
                            }

                            @Override
                            public void didFailedToConnect(Exception e) {
                                getViewState().showError(e, false);
                            }
                        });

        JCNetworkManager.getInstance().startRequest(builder);
    }
}
