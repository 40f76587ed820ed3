/*
 * Moxy view state for StoreListView. Each view method wraps its arguments in a ViewCommand,
 * records it in mViewCommands, forwards the call to every attached view, and then reports the
 * command as applied. The command is recorded before the attached-view check, so calls made while
 * no view is attached are kept; when a view attaches, the queued commands are replayed through
 * each command's apply. Every command uses AddToEndStrategy, so each call is appended and none
 * replaces an earlier one.
 */
package com.pelnono.android.ui.storelist;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.pelnono.android.model.ReturnSpotModel;

import java.util.ArrayList;

/**
 * Not abstract, so it implements every StoreListView method: the list and load-state ones and the
 * language and fragment-navigation ones from the base view interfaces.
 */
public class StoreListView$$State extends MvpViewState<StoreListView>
        implements StoreListView {
    /**
     * The command holds a reference to the given list, not a copy, so a replay on a new view
     * passes that same list instance.
     */
    @Override
    public void setData(ArrayList<ReturnSpotModel> data) {
        StoreListView$$State.SetDataCommand setDataCommand
                = new StoreListView$$State.SetDataCommand(data);
        // Recording comes first. With AddToEndStrategy the command goes to the end of the queue;
        // for example, one loadData while detached leaves showLoading, setData and showContent
        // queued in that order.
        mViewCommands.beforeApply(setDataCommand);

        // With no view attached the method returns here. The command stays queued and afterApply
        // is skipped, so a view sees this call only on replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.setData(data);
        }

        // Reached only after every attached view got the call. Under AddToEndStrategy this step
        // does not take the command out of the queue.
        mViewCommands.afterApply(setDataCommand);
    }

    /**
     * The flag is saved in the command so a replay passes the same value; the presenter always
     * sends true.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {
        StoreListView$$State.ShowLoadingCommand showLoadingCommand
                = new StoreListView$$State.ShowLoadingCommand(pullToRefresh);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.showLoading(pullToRefresh);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    /**
     * The Throwable is stored with the command, so a view that attaches later still gets the same
     * error on replay.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        StoreListView$$State.ShowErrorCommand showErrorCommand
                = new StoreListView$$State.ShowErrorCommand(e, pullToRefresh);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.showError(e, pullToRefresh);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Takes no arguments; its command only repeats the showContent call.
     */
    @Override
    public void showContent() {
        StoreListView$$State.ShowContentCommand showContentCommand
                = new StoreListView$$State.ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    /**
     * Language commands follow the same record-then-forward pattern. With AddToEndStrategy,
     * repeated calls build up in the queue and replay in call order.
     */
    @Override
    public void checkLangChange() {
        StoreListView$$State.CheckLangChangeCommand checkLangChangeCommand
                = new StoreListView$$State.CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    /**
     * Each setCurrentLang call adds its own command, so a view that attaches later receives every
     * language value in the order it was set.
     */
    @Override
    public void setCurrentLang(int lang) {
        StoreListView$$State.SetCurrentLangCommand setCurrentLangCommand
                = new StoreListView$$State.SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int newLang) {
        StoreListView$$State.OnLangChangedCommand onLangChangedCommand
                = new StoreListView$$State.OnLangChangedCommand(newLang);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.onLangChanged(newLang);
        }

        mViewCommands.afterApply(onLangChangedCommand);
    }

    @Override
    public void updateTextLanguage() {
        StoreListView$$State.UpdateTextLanguageCommand updateTextLanguageCommand
                = new StoreListView$$State.UpdateTextLanguageCommand();
        mViewCommands.beforeApply(updateTextLanguageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    /**
     * The three gotoFragment overloads are told apart by command class: GotoFragmentCommand,
     * GotoFragment1Command and GotoFragment2Command.
     */
    @Override
    public void gotoFragment(String fragment) {
        StoreListView$$State.GotoFragmentCommand gotoFragmentCommand
                = new StoreListView$$State.GotoFragmentCommand(fragment);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.gotoFragment(fragment);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragment, boolean isAdd) {
        StoreListView$$State.GotoFragment1Command gotoFragment1Command
                = new StoreListView$$State.GotoFragment1Command(fragment, isAdd);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.gotoFragment(fragment, isAdd);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    /**
     * The Bundle is stored as given and passed unchanged to each view, both now and on replay.
     */
    @Override
    public void gotoFragment(String fragment, boolean isAdd, Bundle bundle) {
        StoreListView$$State.GotoFragment2Command gotoFragment2Command
                = new StoreListView$$State.GotoFragment2Command(fragment, isAdd, bundle);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.gotoFragment(fragment, isAdd, bundle);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    /**
     * popBackToFragment with a name maps to PopBackToFragmentCommand, and the no-argument overload
     * maps to PopBackToFragment1Command.
     */
    @Override
    public void popBackToFragment(String fragment) {
        StoreListView$$State.PopBackToFragmentCommand popBackToFragmentCommand
                = new StoreListView$$State.PopBackToFragmentCommand(fragment);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.popBackToFragment(fragment);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment() {
        StoreListView$$State.PopBackToFragment1Command popBackToFragment1Command
                = new StoreListView$$State.PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    /**
     * Like every other method here, it is queued even when no view is attached, so a navigation
     * call made while detached runs on the next attached view.
     */
    @Override
    public void popBackToFirstFragment() {
        StoreListView$$State.PopBackToFirstFragmentCommand popBackToFirstFragmentCommand
                = new StoreListView$$State.PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StoreListView view : mViews) {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * Commands keep their arguments in final fields, so apply can repeat the original call later
     * on any view.
     */
    public class SetDataCommand extends ViewCommand<StoreListView> {
        public final ArrayList<ReturnSpotModel> data;

        SetDataCommand(ArrayList<ReturnSpotModel> data) {
            // The first super argument is the command's tag and the second is the strategy class
            // that decides where the command goes in the queue.
            super("setData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.setData(data);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<StoreListView> {
        public final boolean pullToRefresh;

        ShowLoadingCommand(boolean pullToRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.showLoading(pullToRefresh);
        }
    }

    /**
     * Holds both the error and the flag, so apply repeats showError exactly as it was first
     * called.
     */
    public class ShowErrorCommand extends ViewCommand<StoreListView> {
        public final Throwable e;

        public final boolean pullToRefresh;

        ShowErrorCommand(Throwable e, boolean pullToRefresh) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.showError(e, pullToRefresh);
        }
    }

    public class ShowContentCommand extends ViewCommand<StoreListView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.showContent();
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<StoreListView> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.checkLangChange();
        }
    }

    /**
     * Keeps the int language value for replay.
     */
    public class SetCurrentLangCommand extends ViewCommand<StoreListView> {
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.setCurrentLang(lang);
        }
    }

    public class OnLangChangedCommand extends ViewCommand<StoreListView> {
        public final int newLang;

        OnLangChangedCommand(int newLang) {
            super("onLangChanged", AddToEndStrategy.class);
            this.newLang = newLang;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.onLangChanged(newLang);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<StoreListView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public class GotoFragmentCommand extends ViewCommand<StoreListView> {
        public final String fragment;

        GotoFragmentCommand(String fragment) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.gotoFragment(fragment);
        }
    }

    public class GotoFragment1Command extends ViewCommand<StoreListView> {
        public final String fragment;

        public final boolean isAdd;

        GotoFragment1Command(String fragment, boolean isAdd) {
            // Shares the tag gotoFragment with the other two overloads. AddToEndStrategy appends
            // whatever the tag, so commands from all three are kept.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragment = fragment;
            this.isAdd = isAdd;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.gotoFragment(fragment, isAdd);
        }
    }

    public class GotoFragment2Command extends ViewCommand<StoreListView> {
        public final String fragment;

        public final boolean isAdd;

        public final Bundle bundle;

        GotoFragment2Command(String fragment, boolean isAdd, Bundle bundle) {
            // Same tag as the other gotoFragment commands; only the class and the stored Bundle
            // set this one apart.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragment = fragment;
            this.isAdd = isAdd;
            this.bundle = bundle;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.gotoFragment(fragment, isAdd, bundle);
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<StoreListView> {
        public final String fragment;

        PopBackToFragmentCommand(String fragment) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.popBackToFragment(fragment);
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<StoreListView> {
        PopBackToFragment1Command() {
            // Shares the popBackToFragment tag with the one-argument command, and is likewise kept
            // because AddToEndStrategy only appends.
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFirstFragmentCommand extends ViewCommand<StoreListView> {
        PopBackToFirstFragmentCommand() {
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(StoreListView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }
}
