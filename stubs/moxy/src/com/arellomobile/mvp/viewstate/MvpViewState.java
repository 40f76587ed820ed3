/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the generated View$$State classes: it stands for every attached view, records each call
 * in mViewCommands and replays the record to a view that attaches.
 */
public abstract class MvpViewState<View extends MvpView> {
    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    protected Set<View> mViews = new LinkedHashSet<>();
    /** Per detached view, the commands it had already seen, so a re-attach replays only newer ones. */
    private final Map<View, Set<ViewCommand<View>>> seenByView = new HashMap<>();

    public void attachView(View view) {
        if (!mViews.add(view)) {
            return;
        }
        Set<ViewCommand<View>> seen = seenByView.remove(view);
        mViewCommands.reapply(view, seen == null ? Collections.<ViewCommand<View>>emptySet() : seen);
    }

    public void detachView(View view) {
        if (mViews.remove(view)) {
            seenByView.put(view, new HashSet<>(mViewCommands.getCurrentState()));
        }
    }

    public void destroyView(View view) {
        seenByView.remove(view);
    }
}
