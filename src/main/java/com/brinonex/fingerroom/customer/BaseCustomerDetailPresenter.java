/*
 * Loads the signed-in customer's details and moves the view through loading, content or error.
 * loadData asks the customer manager for the current customer. On success the listener sets the
 * data and shows content, other errors go to the view, and an authorization failure posts
 * NotAuthenticatedEvent on the event bus.
 */
package com.brinonex.fingerroom.customer;

import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Model.JCCustomer;

import org.greenrobot.eventbus.EventBus;

public class BaseCustomerDetailPresenter<V extends BaseCustomerDetailView>
        extends BaseAuthPresenter<V, JCCustomer> {
    public BaseCustomerDetailPresenter(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        getViewState().showLoading(pullToRefresh);

        JCCustomerManager.getMyInfo(
                new JCCustomerManager.JCCustomerManagerListener() {
                    @Override
                    public void didGetCustomer(JCCustomer customerRes, Exception e) {
                        if (e == null) {
                            getViewState().setData(customerRes);
                            getViewState().showContent();
                        } else {
                            // Errors that come back with a response keep the pull-to-refresh flag,
                            // while connection failures below always report false.
                            getViewState().showError(e, pullToRefresh);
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
    }
}
