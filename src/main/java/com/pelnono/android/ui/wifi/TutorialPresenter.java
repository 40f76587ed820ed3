/*
 * Provides the tutorial screen's data from a fixed list of three image URLs. loadData wraps them
 * in a TutorialModel and sends setData and then showContent through the view state, with no
 * loading phase and no error path.
 */
package com.pelnono.android.ui.wifi;

import com.arellomobile.mvp.InjectViewState;
import com.brinonex.fingerroom.base.presenter.BaseLcePresenter;
import com.pelnono.android.model.TutorialModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@InjectViewState
public class TutorialPresenter extends BaseLcePresenter<TutorialView, TutorialModel> {

    public TutorialPresenter(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public void loadData(boolean pullRefresh) {
        // The order of this list sets the page order in the pager. pullRefresh is ignored, so
        // every call rebuilds the same list.
        List<String> urls = new ArrayList<>();
        urls.add("http://images.example/tutorial/tutorial_1.jpg");
        urls.add("https://s-media-cache-ak0.pinimg.com/originals/ec/21/c3/ec21c3bee1b209bb5bc2f5eb8f837d19.jpg");
        urls.add("https://images.example/tutorial/tutorial_3.jpg");
        // setData runs before showContent so that the pager is filled before the content view is
        // shown.
        getViewState().setData(new TutorialModel(urls));
        getViewState().showContent();
    }
}
