/*
 * Drives the account detail screen. loadData fetches the country list, then pushes the held
 * customer and those countries to the view. updateCustomerDetail sends an edited customer with one
 * address through AccountManager and passes the reply on to the caller's listener. Both paths set
 * the shared isLoading flag before their request and clear it in each callback, and onBackPressed
 * reads that flag to stay on the screen mid-request. The customer field is set in the constructor
 * and replaced after an update reply, so a later loadData shows the server's copy.
 */
package com.pelnono.android.ui.accountdetail;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.Manager.CountriesListManager;
import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.CustomerDetailModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class AccountDetailPresenter extends BaseAuthPresenter<AccountDetailView, CustomerDetailModel> {

    Router router;
    AccountManager manager;
    /**
     * Replaced by setCustomer; loadData reads it when it builds the view model.
     */
    JCCustomer customer;
    /**
     * True from the start of a request until one of its callbacks runs.
     */
    boolean isLoading = false;

    public AccountDetailPresenter(EventBus eventBus, Router router, AccountManager manager, JCCustomer customer) {
        super(eventBus);
        this.router = router;
        this.manager = manager;

        setCustomer(customer);
    }

    @Override
    public void loadData(boolean pullRefresh) {
        isLoading = true;
        getViewState().showLoading(false);
        // CustomerDetailModel needs the countries next to the customer, so view data is built only
        // once they arrive; on an error only the error is shown.
        BaseRequestBuilder request = CountriesListManager.getCountriesList(new CountriesListManager.CountriesListListener() {
            @Override
            public void didGetCountriesList(final ArrayList<Country> regionCountryList, Exception error) {
                if (error == null) {
                    getViewState().setData(new CustomerDetailModel(customer, regionCountryList));
                        getViewState().setMode(AccountDetailView.MODE_VIEW);
                        getViewState().showContent();

                } else {
                    getViewState().showError(error, false);
                }
                // Cleared on both branches so back navigation works again even after a failed
                // load.
                isLoading = false;
            }

            @Override
            public void didFailedToConnect(Exception error) {
                getViewState().showError(error, false);
                isLoading = false;
            }
        });
        JCNetworkManager.getInstance().startRequest(request);
    }

    /**
     * The listener may be null; when it is not, it hears each outcome after the presenter has
     * handled it.
     */
    public void updateCustomerDetail(final JCCustomer customer, final JCAddress address, final JCCustomerManager.JCCustomerManagerListener listener) {
        isLoading = true;
        getViewState().showOverlayLoading();
        // Changes the caller's customer object: its address list ends up holding only the given
        // address, so a customer with two stored addresses is sent with one.
        if(customer.addresses != null) customer.addresses.clear();
        else customer.addresses = new ArrayList<>();

        customer.addresses.add(address);

        manager.updateCustomerInfo(customer, new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didGetCustomer(JCCustomer customer, Exception error) {
                super.didGetCustomer(customer, error);
                // A null customer in the reply keeps the held customer, but the listener still
                // gets the reply, error included.
                if (customer != null) setCustomer(customer);
                if (listener != null) listener.didGetCustomer(customer, error);
                isLoading = false;
            }

            @Override
            public void didFailAuth(Exception error) {
                if (listener != null) listener.didFailAuth(error);
                isLoading = false;
            }

            @Override
            public void didFailedToConnect(Exception error) {
                if (listener != null) listener.didFailedToConnect(error);
                isLoading = false;
            }
        });
    }

    void setCustomer(JCCustomer customer) {
        this.customer = customer;
    }

    public void onBackPressed() {
        // Ignored while a request is outstanding, so the screen stays until a callback clears
        // isLoading.
        if (!isLoading) router.exit();
    }

    public boolean isLoading() {
        return isLoading;
    }

}
