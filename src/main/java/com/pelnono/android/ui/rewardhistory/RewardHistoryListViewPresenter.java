/*
 * Loads a customer's reward point balance and point history, then pushes either the data or a
 * single error to a RewardHistoryListView. loadData shows loading and fetches the customer through
 * AccountManager. Only when that succeeds does it call getData, which starts the points request
 * and the history request together. Both callbacks feed one InternalDataListener, which waits
 * until two answers are counted and then reports one outcome, turned into setData or showError.
 * isLoading is set when a load starts and cleared by either outcome, and onBackPressed uses it to
 * ignore back presses mid-load.
 */
package com.pelnono.android.ui.rewardhistory;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseAuthPresenter;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCRewardPointManager;
import com.rendavio.jancartapi2.Manager.Listener.BaseAsyncListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseAuthListener;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.rendavio.jancartapi2.Model.JCRewardPointHistory;
import com.pelnono.android.manager.AccountManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class RewardHistoryListViewPresenter extends BaseAuthPresenter<RewardHistoryListView,RewardHistoryData> {
    /**
     * Used only to leave the screen from onBackPressed.
     */
    Router router;
    /**
     * Source of the customer that must be fetched before any reward data is requested.
     */
    AccountManager accountManager;

    public RewardHistoryListViewPresenter(EventBus eventBus, Router router, AccountManager accountManager) {
        super(eventBus);
        this.router = router;
        this.accountManager = accountManager;
    }

    /**
     * Ends a load with an error, and clearing isLoading here lets back navigation work again after
     * a failure. The flag b goes to the view unchanged, and every caller here passes true.
     */
    private void showError(Throwable throwable, boolean b){
        getViewState().showError(throwable,b);
        isLoading = false;
    }

    /**
     * Ends a load successfully: hands the data to the view, switches it to its content state and
     * clears isLoading.
     */
    private void setData(RewardHistoryData collectionData){
        getViewState().setData(collectionData);
        getViewState().showContent();
        isLoading = false;
    }

    /**
     * True from the start of loadData until setData or showError runs; nothing else resets it.
     */
    boolean isLoading = false;

    /**
     * Starts a load, and b is forwarded to showLoading as is. Reward data is requested only after
     * the customer lookup answers without an exception; an exception, an auth failure or a
     * connection failure there ends the load through showError.
     */
    @Override
    public void loadData(final boolean b) {
        getViewState().showLoading(b);
        isLoading = true;


        accountManager.getCustomer(false, new JCCustomerManager.JCCustomerManagerListener() {
            @Override
            public void didGetCustomer(JCCustomer jcCustomer, Exception e) {
                if(e!=null){
                    showError(e,true);
                }else{
                    getData();
                }
            }

            @Override
            public void didFailAuth(Exception e) {
                showError(e,true);
            }

            @Override
            public void didFailedToConnect(Exception e) {
                showError(e,true);
            }
        });


    }
    /**
     * Fires both reward requests back to back without waiting for either, so their callbacks can
     * arrive in any order. Each callback first stores its result or exception in the shared
     * collector, then records that it was called, then checks completion, so whichever callback
     * comes second sees both results.
     */
    private void getData(){

        // Turns the collector's single outcome into view updates: data becomes a
        // RewardHistoryData, and any error goes to showError.
        InternalDataListener internalDataListener = new InternalDataListener(new RewardHistoryDetailListener(){
            @Override
            public void didGetData(int points, List<JCRewardPointHistory> list, Exception e) {
                if(e!=null){
                    showError(e,true);
                }else{
                    setData(new RewardHistoryData(points,list));
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                showError(e,true);
            }

            @Override
            public void didFailAuth(Exception e) {
                showError(e,true);
            }
        });


        JCRewardPointManager.getRewardPoint(new JCRewardPointManager.JCRewardPointListener() {
            @Override
            public void didGetRewardPoint(int i, Exception e) {
                if(e!=null) {
                    // A plain exception leaves points at its default of 0, but it is still counted
                    // as an answer so completion is not blocked.
                    internalDataListener.addException(e);
                    internalDataListener.addCalled();
                    internalDataListener.checkCompleted();
                }else{
                    internalDataListener.setPoints(i);
                    internalDataListener.addCalled();
                    internalDataListener.checkCompleted();
                }
            }

            @Override
            public void didFailAuth(Exception e) {
                internalDataListener.addAuthException(e);
                internalDataListener.addCalled();
                internalDataListener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception e) {
                internalDataListener.addConnectionException(e);
                internalDataListener.addCalled();
                internalDataListener.checkCompleted();
            }
        });

        // Same three steps as the points request: store the result or exception, count the call,
        // check completion.
        JCRewardPointManager.getRewardHistory(new JCRewardPointManager.JCRewardPointListener() {
            @Override
            public void didGetRewardHistory(List<JCRewardPointHistory> list, Exception e) {
                if(e!=null) {
                    internalDataListener.addException(e);
                    internalDataListener.addCalled();
                    internalDataListener.checkCompleted();
                }else{
                    internalDataListener.setHistoryList(list);
                    internalDataListener.addCalled();
                    internalDataListener.checkCompleted();
                }
            }
            @Override
            public void didFailAuth(Exception e) {
                internalDataListener.addAuthException(e);
                internalDataListener.addCalled();
                internalDataListener.checkCompleted();
            }

            @Override
            public void didFailedToConnect(Exception e) {
                internalDataListener.addConnectionException(e);
                internalDataListener.addCalled();
                internalDataListener.checkCompleted();
            }
        });

    }
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Back is ignored while a load is running; otherwise the router closes the screen.
     */
    public void onBackPressed() {
        if(!isLoading){
            router.exit();
        }
    }


    // Collects the results of the points and history calls and reports once both have answered
    private class InternalDataListener extends BaseAsyncListener{
        public void setPoints(int points) {
            this.points = points;
        }

        /**
         * Stays 0 unless the points request succeeds.
         */
        int points;

        public void setHistoryList(List list) {
            this.list = list;
        }

        List<JCRewardPointHistory> list;

        InternalDataListener(RewardHistoryDetailListener listener) {
            super();
            this.listener = listener;
        }

        RewardHistoryDetailListener listener;

        /**
         * Must equal the number of requests started in getData; with 2, checkCompleted reports
         * only after both the points and history callbacks have been counted.
         */
        @Override
        public int getApiCount() {
            return 2;
        }

        /**
         * Synchronized so concurrent callbacks check completion one at a time. Errors are reported
         * by priority: any auth failure first, then any connection failure, then the first plain
         * exception with points -1 and a null list. Example: points returns 120 but history fails
         * to connect. After the second callback called.size() is 2, the auth list is empty and the
         * connection list holds one exception, so didFailedToConnect runs and the 120 is
         * discarded.
         */
        @Override
        public synchronized void checkCompleted() {
            if (getApiCount() == called.size()) {
                if(exceptionList.size()==0&&authExceptionList.size()==0&&connectionExceptionList.size()==0) {
                    listener.didGetData(points,list,null);
                }else if(authExceptionList.size()>0){
                        if(listener!=null){
                            listener.didFailAuth(authExceptionList.get(0));
                        }
                }else if(connectionExceptionList.size()>0){
                        if(listener!=null){
                            listener.didFailedToConnect(connectionExceptionList.get(0));
                        }
                }else{
                    if(listener!=null){
                            listener.didGetData(-1,null,exceptionList.get(0));
                    }
                }
            }
        }
    }
    /**
     * Joins the success-or-exception callback with the auth and network failure callbacks of the
     * two base listener types.
     */
    public interface RewardHistoryDetailListener extends BaseAuthListener, BaseNetworkListener {
        void didGetData(int points, List<JCRewardPointHistory> list, Exception e);
    }

}
