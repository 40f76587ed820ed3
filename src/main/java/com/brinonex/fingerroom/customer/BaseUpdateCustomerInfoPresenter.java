/*
 * Saves edited customer details to the server. updateData shows a non-refresh loading state,
 * builds an update request from the customer it is given, and starts it through the shared network
 * manager. The listener shows the returned customer with a success notice, reports errors to the
 * view, or posts NotAuthenticatedEvent on the event bus when authorization fails.
 */
package com.brinonex.fingerroom.customer;

import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.brinonex.fingerroom.base.presenter.BaseUpdateAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JCCustomer;

import org.greenrobot.eventbus.EventBus;

public class BaseUpdateCustomerInfoPresenter<V extends BaseUpdateCustomerInfoView>
        extends BaseUpdateAuthPresenter<V, JCCustomer, JCCustomer> {
    public BaseUpdateCustomerInfoPresenter(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void loadData(boolean pullToRefresh) {}

    @Override
    public void updateData(JCCustomer newData) {
        getViewState().showLoading(false);

        BaseRequestBuilder builder =
                JCCustomerManager.updateCustomerInfoRequest(
                        newData,
                        new JCCustomerManager.JCCustomerManagerListener() {
                            @Override
                            public void didGetCustomer(JCCustomer result, Exception e) {
                                if (e == null) {

                                    // The view is given the customer from the response rather than
                                    // newData.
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
