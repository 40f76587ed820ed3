/*
 * Loads the customer's order list through a chain of three asynchronous calls and reports each
 * outcome to the view state. loadData shows loading and requests an admin access token. It then
 * fetches the customer through AccountManager, builds a simple order-list request for that
 * customer's id and starts it on the network manager. Success sets the data and then shows
 * content, while every failure callback at every stage calls showError with pullRefresh true. Back
 * navigation exits through the router only while isLoading is false.
 */
package com.pelnono.android.ui.order;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCOrderManager;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.WifiProductModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class OrderListPresenter extends BaseAuthPresenter<OrderListView,ArrayList<JCOrder>> {
    int currentPage = 1;
    Router router;
    AccountManager accountManager;
    /**
     * Read by isLoading(), which the fragment checks on back press, and by onBackPressed here.
     */
    private boolean isLoading = false;

    public OrderListPresenter(EventBus eventBus,Router router,AccountManager accountManager) {
        super(eventBus);
        this.router = router;
        this.accountManager = accountManager;
    }

    @Override
    public void loadData(boolean pullRefresh) {
        // Loading is shown with the caller's flag, but every error reported below passes true
        // whatever was requested.
        getViewState().showLoading(pullRefresh);

        // Uses the admin name and password from AppHelper. The callback uses only the error result
        // and does not read the token.
        JCAuthorizationManager.getInstance().requestADAccessToken(
                AppHelper.getInstance().getAdminName(),
                AppHelper.getInstance().getAdminPw(),
                new JCAuthorizationManager.JCRequestTokenListener() {
                    @Override
                    public void didGotAccessToken(String token, Exception error) {
                        if (error == null) {
                            accountManager.getCustomer( false, new JCCustomerManager.JCCustomerManagerListener() {
                                @Override
                                public void didGetCustomer(JCCustomer jcCustomer, Exception error) {
                                    // The builder only describes the request for the customer's
                                    // id; nothing is sent until startRequest below.
                                    BaseRequestBuilder request = JCOrderManager.getInstance().getSimpleOrderList(jcCustomer.customerId, new JCOrderManager.JCOrderManagerListener<WifiProductModel>() {
                                        @Override
                                        public void didGetOrders(ArrayList<JCOrder> arrayList, Exception error) {
                                            if (error ==null){
                                                // setData must come before showContent, because the
                                                // fragment's showContent decides between list and
                                                // empty message from the cells that setData built.
                                                getViewState().setData(arrayList);
                                                getViewState().showContent();
                                            }else {
                                                getViewState().showError(error,true);
                                            }
                                        }

                                        @Override
                                        public void didFailAuth(Exception e) {
                                            getViewState().showError(e,true);
                                        }

                                        @Override
                                        public void didFailedToConnect(Exception e) {

                                            getViewState().showError(e,true);
                                        }
                                    });
                                    // Starts the order-list request built just above.
                                    JCNetworkManager.getInstance().startRequest(request);
                                }

                                @Override
                                public void didFailAuth(Exception e) {
                                    getViewState().showError(e,true);
                                }

                                @Override
                                public void didFailedToConnect(Exception e) {
                                    getViewState().showError(e,true);
                                }
                            });


                        } else {
                            getViewState().showError(error,true);
                        }

                    }

                    @Override
                    public void didFailedToConnect(Exception error) {
                        getViewState().showError(error,true);
                    }
                });

    }

    public void loadMoreData(int page) {

    }

    public boolean isLoading() {
        return isLoading;
    }

    public void onBackPressed() {
        if(!isLoading){
            // exit is reached only when isLoading is false.
            router.exit();
        }
    }
}
