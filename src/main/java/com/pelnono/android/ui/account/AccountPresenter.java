package com.pelnono.android.ui.account;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseLcePresenter;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.pelnono.android.manager.AccountManager;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

/**
 * Loads the logged-in customer through AccountManager and reports loading, data or errors to the
 * view state. It keeps an in-flight flag that AccountFragment checks before reloading. It also
 * exits through the router and logs the user out.
 */
@InjectViewState
public class AccountPresenter extends BaseLcePresenter<AccountView, JCCustomer> {

    /**
     * Set to true before getCustomer starts and cleared in whichever of the three listener
     * callbacks fires.
     */
    boolean isLoading = false;
    Router router;
    AccountManager manager;

    public AccountPresenter(EventBus eventBus, Router router, AccountManager manager) {
        super(eventBus);
        this.router = router;
        this.manager = manager;
    }

    @Override
    public void loadData(boolean pullRefresh) {

        boolean isLogined = this.manager.isLogined();

        // When no one is logged in, nothing is requested and the view is left as it was.
        if(isLogined) {

            getViewState().showLoading(pullRefresh);
            isLoading = true;

            this.manager.getCustomer(new JCCustomerManager.JCCustomerManagerListener() {
                @Override
                public void didGetCustomer(JCCustomer customer, final Exception error) {
                    isLoading = false;
                    if(error == null) {
                        // Data is delivered before showContent so the view holds the customer by
                        // the time its content appears.
                        getViewState().setData(customer);
                        getViewState().showContent();
                    } else {
                        // Errors are always reported with pullRefresh true, regardless of the
                        // value loadData received.
                        getViewState().showError(error, true);
                    }
                }

                @Override
                public void didFailAuth(final Exception error) {
                    isLoading = false;

                    getViewState().showError(error, true);
                }

                @Override
                public void didFailedToConnect(final Exception error) {
                    isLoading = false;

                    getViewState().showError(error, true);
                }
            });
        }
    }

    public void onBackPressed() {
        router.exit();
    }

    public void logout() {
        this.manager.logout();
    }

    public boolean isLoading(){
        return this.isLoading;
    }
}
