/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The queue of recorded view calls, shaped by each command's strategy. */
public class ViewCommands<View extends MvpView> {
    private static final Map<Class<? extends StateStrategy>, StateStrategy> STRATEGIES = new HashMap<>();

    private final List<ViewCommand<View>> state = new ArrayList<>();

    private static synchronized StateStrategy strategy(Class<? extends StateStrategy> type) {
        StateStrategy strategy = STRATEGIES.get(type);
        if (strategy == null) {
            try {
                strategy = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot create strategy " + type, e);
            }
            STRATEGIES.put(type, strategy);
        }
        return strategy;
    }

    public void beforeApply(ViewCommand<View> command) {
        strategy(command.getStrategyType()).beforeApply(state, command);
    }

    public void afterApply(ViewCommand<View> command) {
        strategy(command.getStrategyType()).afterApply(state, command);
    }

    public List<ViewCommand<View>> getCurrentState() {
        return new ArrayList<>(state);
    }

    /** Replays to a view the commands it has not seen yet. */
    public void reapply(View view, Set<ViewCommand<View>> seen) {
        for (ViewCommand<View> command : new ArrayList<>(state)) {
            if (!seen.contains(command)) {
                command.apply(view);
                afterApply(command);
            }
        }
    }
}
