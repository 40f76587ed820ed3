/*
 * Sits between the presenter and the attached views: each view method builds a command object
 * holding its arguments, hands it to mViewCommands.beforeApply, calls the same method on every
 * attached view, and calls afterApply only when at least one view was attached. All commands use
 * AddToEndStrategy, so each is appended to the queue the library replays, in call order, on views
 * that attach later. The nested command classes keep the arguments in final fields and repeat the
 * call in apply. Overloads of gotoFragment and popBackToFragment get numbered command classes but
 * share the tag of their method name.
 */
package com.pelnono.android.ui.checkout;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.pelnono.android.model.CheckoutStep4Model;

// This class is generated. Don't modify it manually!
@SuppressWarnings("ALL")
public class CheckoutStep4View$$State extends MvpViewState<CheckoutStep4View> implements CheckoutStep4View {

    /**
     * The view list and command queue come from MvpViewState.
     */
    public CheckoutStep4View$$State() {
    }

    @Override
    public void showOverlayLoading() {
        ShowOverlayLoadingCommand showOverlayLoadingCommand = new ShowOverlayLoadingCommand();
        mViewCommands.beforeApply(showOverlayLoadingCommand);

        // With no view attached the call is only queued, and afterApply, the strategy's hook after
        // delivery, is skipped.
        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.showOverlayLoading();
            }

            mViewCommands.afterApply(showOverlayLoadingCommand);
        }
    }

    @Override
    public void hideOverlayLoading() {
        HideOverlayLoadingCommand hideOverlayLoadingCommand = new HideOverlayLoadingCommand();
        mViewCommands.beforeApply(hideOverlayLoadingCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.hideOverlayLoading();
            }

            mViewCommands.afterApply(hideOverlayLoadingCommand);
        }
    }

    @Override
    public void requestAuthentication() {
        RequestAuthenticationCommand requestAuthenticationCommand = new RequestAuthenticationCommand();
        mViewCommands.beforeApply(requestAuthenticationCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.requestAuthentication();
            }

            mViewCommands.afterApply(requestAuthenticationCommand);
        }
    }

    @Override
    public void setData(CheckoutStep4Model data) {
        SetDataCommand setDataCommand = new SetDataCommand(data);
        mViewCommands.beforeApply(setDataCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.setData(data);
            }

            mViewCommands.afterApply(setDataCommand);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullToRefresh);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.showLoading(pullToRefresh);
            }

            mViewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e, pullToRefresh);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.showError(e, pullToRefresh);
            }

            mViewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.showContent();
            }

            mViewCommands.afterApply(showContentCommand);
        }
    }

    @Override
    public void checkLangChange() {
        CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.checkLangChange();
            }

            mViewCommands.afterApply(checkLangChangeCommand);
        }
    }

    @Override
    public void setCurrentLang(int lang) {
        SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.setCurrentLang(lang);
            }

            mViewCommands.afterApply(setCurrentLangCommand);
        }
    }

    @Override
    public void onLangChanged(int newLanguage) {
        OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(newLanguage);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.onLangChanged(newLanguage);
            }

            mViewCommands.afterApply(onLangChangedCommand);
        }
    }

    @Override
    public void updateTextLanguage() {
        UpdateTextLanguageCommand updateTextLanguageCommand = new UpdateTextLanguageCommand();
        mViewCommands.beforeApply(updateTextLanguageCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.updateTextLanguage();
            }

            mViewCommands.afterApply(updateTextLanguageCommand);
        }
    }

    @Override
    public void gotoFragment(String fragmentName) {
        GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.gotoFragment(fragmentName);
            }

            mViewCommands.afterApply(gotoFragmentCommand);
        }
    }

    @Override
    public void gotoFragment(String fragmentName, boolean addCurrentToBackstack) {
        GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(fragmentName, addCurrentToBackstack);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.gotoFragment(fragmentName, addCurrentToBackstack);
            }

            mViewCommands.afterApply(gotoFragment1Command);
        }
    }

    @Override
    public void gotoFragment(String fragmentName, boolean addCurrentToBackstack, Bundle bundle) {
        GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(fragmentName, addCurrentToBackstack, bundle);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.gotoFragment(fragmentName, addCurrentToBackstack, bundle);
            }

            mViewCommands.afterApply(gotoFragment2Command);
        }
    }

    @Override
    public void popBackToFragment(String tag) {
        PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.popBackToFragment(tag);
            }

            mViewCommands.afterApply(popBackToFragmentCommand);
        }
    }

    @Override
    public void popBackToFragment() {
        PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.popBackToFragment();
            }

            mViewCommands.afterApply(popBackToFragment1Command);
        }
    }

    @Override
    public void popBackToFirstFragment() {
        PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (CheckoutStep4View view : mViews) {
                view.popBackToFirstFragment();
            }

            mViewCommands.afterApply(popBackToFirstFragmentCommand);
        }
    }

    /**
     * Package-private constructor, so only this state creates the command; the first super
     * argument is the command tag, the second the strategy.
     */
    public class ShowOverlayLoadingCommand extends ViewCommand<CheckoutStep4View> {
        ShowOverlayLoadingCommand() {
            super("showOverlayLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.showOverlayLoading();
        }
    }

    public class HideOverlayLoadingCommand extends ViewCommand<CheckoutStep4View> {
        HideOverlayLoadingCommand() {
            super("hideOverlayLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.hideOverlayLoading();
        }
    }

    /**
     * No fields, since requestAuthentication takes no arguments.
     */
    public class RequestAuthenticationCommand extends ViewCommand<CheckoutStep4View> {
        RequestAuthenticationCommand() {
            super("requestAuthentication", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.requestAuthentication();
        }
    }

    public class SetDataCommand extends ViewCommand<CheckoutStep4View> {
        /**
         * Final, so the replayed model is the one given at construction.
         */
        public final CheckoutStep4Model data;

        SetDataCommand(CheckoutStep4Model data) {
            super("setData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.setData(data);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<CheckoutStep4View> {
        /**
         * Captured at construction; apply reuses it on every replay.
         */
        public final boolean pullToRefresh;

        ShowLoadingCommand(boolean pullToRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.showLoading(pullToRefresh);
        }
    }

    public class ShowErrorCommand extends ViewCommand<CheckoutStep4View> {
        /**
         * Kept with its pullToRefresh flag and replayed together.
         */
        public final Throwable e;
        public final boolean pullToRefresh;

        ShowErrorCommand(Throwable e, boolean pullToRefresh) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.showError(e, pullToRefresh);
        }
    }

    /**
     * Replayed alongside any queued loading and error commands in their original order.
     */
    public class ShowContentCommand extends ViewCommand<CheckoutStep4View> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.showContent();
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<CheckoutStep4View> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.checkLangChange();
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<CheckoutStep4View> {
        /**
         * Stored int, passed back unchanged in apply.
         */
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.setCurrentLang(lang);
        }
    }

    public class OnLangChangedCommand extends ViewCommand<CheckoutStep4View> {
        /**
         * Holds the new language value for replay.
         */
        public final int newLanguage;

        OnLangChangedCommand(int newLanguage) {
            super("onLangChanged", AddToEndStrategy.class);
            this.newLanguage = newLanguage;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.onLangChanged(newLanguage);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<CheckoutStep4View> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    /**
     * Tag gotoFragment, shared with the two numbered overload commands.
     */
    public class GotoFragmentCommand extends ViewCommand<CheckoutStep4View> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    public class GotoFragment1Command extends ViewCommand<CheckoutStep4View> {
        public final String fragmentName;
        public final boolean addCurrentToBackstack;

        GotoFragment1Command(String fragmentName, boolean addCurrentToBackstack) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.addCurrentToBackstack = addCurrentToBackstack;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.gotoFragment(fragmentName, addCurrentToBackstack);
        }
    }

    public class GotoFragment2Command extends ViewCommand<CheckoutStep4View> {
        public final String fragmentName;
        public final boolean addCurrentToBackstack;
        /**
         * Bundle reference, not a copy, used on each replay.
         */
        public final Bundle bundle;

        GotoFragment2Command(String fragmentName, boolean addCurrentToBackstack, Bundle bundle) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.addCurrentToBackstack = addCurrentToBackstack;
            this.bundle = bundle;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.gotoFragment(fragmentName, addCurrentToBackstack, bundle);
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<CheckoutStep4View> {
        /**
         * The string argument, kept for replay.
         */
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<CheckoutStep4View> {
        /**
         * No-argument overload; its tag matches PopBackToFragmentCommand.
         */
        PopBackToFragment1Command() {
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFirstFragmentCommand extends ViewCommand<CheckoutStep4View> {
        /**
         * Replays popBackToFirstFragment with nothing stored.
         */
        PopBackToFirstFragmentCommand() {
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep4View mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }
}
