/*
 * Loads the outcome of a finished order and moves the view through loading, content and error
 * states. loadData clears the cart first, whichever way the load goes, then, for a positive order
 * id, asks for an admin access token and only in that callback requests the order, wrapping the
 * result in CheckoutStep4Model for setData. Any failure of the token or order request ends in
 * showError. A non-positive id skips the network and reports failure through setData(null).
 */
package com.pelnono.android.ui.checkout;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCAuthorizationManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCOrderManager;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.pelnono.android.helper.AppHelper;
import com.pelnono.android.manager.AccountManager;
import com.pelnono.android.model.CheckoutStep4Model;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class CheckoutStep4Presenter extends BaseAuthPresenter<CheckoutStep4View, CheckoutStep4Model>
{
    private Context context;
    /**
     * Zero or below, such as the fragment's -1 default, takes the branch that loads nothing.
     */
    private int orderId;

    public CheckoutStep4Presenter(EventBus eventBus, Context context, int orderId) {
        super(eventBus);
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // clear cart
        AccountManager.getInstance(this.context).clearCartAfterPayment();

        // load order
        if (orderId > 0) {
            // Shown before the token request, so the loading view covers both network calls.
            getViewState().showLoading(pullToRefresh);

            JCAuthorizationManager authManager = JCAuthorizationManager.getInstance();
            authManager.requestADAccessToken(AppHelper.getInstance().getAdminName(), AppHelper.getInstance().getAdminPw(), new JCAuthorizationManager.JCRequestTokenListener() {
                @Override
                public void didGotAccessToken(String accessToken, Exception exception) {
                    if (exception == null) {
                        // Built only inside the token callback, so the order is requested after a
                        // token exists; building does not send it, startRequest does.
                        BaseRequestBuilder request = JCOrderManager.getInstance().getSimplerOrder(orderId, new JCOrderManager.JCOrderManagerListener() {
                            @Override
                            public void didGetOrder(JCOrder order, Exception exception) {
                                if (exception == null) {
                                    // Data goes in before showContent, so the panels are set when
                                    // content becomes visible.
                                    getViewState().setData(new CheckoutStep4Model(order));
                                    getViewState().showContent();
                                } else {
                                    // Every error call here passes true, whatever pullToRefresh
                                    // loadData got.
                                    getViewState().showError(exception, true);
                                }
                            }

                            @Override
                            public void didFailAuth(Exception exception) {
                                getViewState().showError(exception, true);
                            }

                            @Override
                            public void didFailedToConnect(Exception exception) {
                                getViewState().showError(exception, true);
                            }
                        });
                        JCNetworkManager.getInstance().startRequest(request);
                    } else {
                        //return authentication failed
                        getViewState().showError(exception, true);
                    }
                }

                @Override
                public void didFailedToConnect(Exception exception) {
                    getViewState().showError(exception, true);
                }
            });
        } else {
            // failed
            getViewState().setData(null);
            // setData(null) makes the fragment show its failure panel; showContent then reveals
            // it.
            getViewState().showContent();
        }
    }
}
