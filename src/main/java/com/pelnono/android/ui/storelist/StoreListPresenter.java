/*
 * Loads return spots through DataManager, keeps only the ones marked as stores, and drives the
 * view state. loadData shows loading first. The asynchronous listener then ends either in setData
 * followed by showContent, or in showError.
 */
package com.pelnono.android.ui.storelist;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseLcePresenter;
import com.pelnono.android.manager.DataManager;
import com.pelnono.android.model.ReturnSpotModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class StoreListPresenter extends BaseLcePresenter<StoreListView, ArrayList<ReturnSpotModel>> {
    /**
     * Kept only to pass to DataManager.getReturnSpots.
     */
    private Context context;

    public StoreListPresenter(EventBus eventBus, Context context) {
        super(eventBus);
        this.context = context;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Always passes true, whatever pullToRefresh value loadData received.
        getViewState().showLoading(true);

        // get return spots from server
        DataManager.getReturnSpots(context, new DataManager.GetReturnSpotsListener() {
            @Override
            public void didGetReturnSpots(ArrayList<ReturnSpotModel> data, Exception e) {
                if (e == null) {
                    ArrayList<ReturnSpotModel> storeList = new ArrayList<>();

                    if (data.size()>0){
                        for (ReturnSpotModel model : data) {
                            // Filter example: 5 spots of which 2 have isStore set send a 2-item
                            // list to setData. If none match, an empty list is still sent and the
                            // content view is shown.
                            if (model.isStore == true) {
                                storeList.add(model);
                            }
                        }
                    }
                    // setData runs before showContent, so the cells are in place when the content
                    // view is shown.
                    getViewState().setData(storeList);
                    getViewState().showContent();
                } else {
                    getViewState().showError(e, true);
                }
            }

            @Override
            public void didFailedToConnect(Exception e) {
                // A failed connection is reported to the view the same way as an error returned
                // with data.
                getViewState().showError(e, true);
            }
        });
    }
}
