/*
 * Records each AccountView call as a command and forwards it to every attached view. Each public
 * method builds a command, passes it to mViewCommands.beforeApply so it joins the queue, then, if
 * views are attached, calls the same method on each one and ends with afterApply. The nested
 * command classes keep the arguments and repeat the call through apply, so MvpViewState can replay
 * the queue to a view that attaches after the calls were made. Every command uses
 * AddToEndStrategy, which appends each new command to the queue.
 */
package com.pelnono.android.ui.account;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.rendavio.jancartapi2.Model.JCCustomer;

/**
 * Extends MvpViewState, which supplies mViews, the attached views, and mViewCommands, the command
 * queue. It also implements AccountView, so a presenter calls it exactly as it would call the real
 * view.
 */
public class AccountView$$State extends MvpViewState<AccountView> implements AccountView {

    @Override
    public void setData(JCCustomer data) {
        SetDataCommand setDataCommand = new SetDataCommand(data);
        // The command is queued before the view check, so a call made while no view is attached is
        // still stored and reaches a view that attaches later.
        mViewCommands.beforeApply(setDataCommand);

        // With no attached views the method returns here and skips both the loop and afterApply,
        // but the command is already queued.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view gets the same call with the same argument, in the order mViews
        // iterates.
        for (AccountView view : mViews) {
            view.setData(data);
        }

        // afterApply runs only once every view has received the call, so the strategy sees the
        // command after it has been delivered.
        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The flag goes into the command unchanged, so a replay passes the same pullToRefresh
        // value the presenter gave.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullToRefresh);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.showLoading(pullToRefresh);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(Throwable error, boolean pullToRefresh) {
        // The command holds the Throwable reference it was given, so a later replay hands the same
        // error object to a newly attached view.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error, pullToRefresh);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.showError(error, pullToRefresh);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showContent() {
        // The command carries no state, so a replay simply repeats the call.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    @Override
    public void checkLangChange() {
        CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    @Override
    public void setCurrentLang(int lang) {
        // lang is stored as given, with no range check here, and the same int is replayed.
        SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int lang) {
        // As with setCurrentLang, the int is kept in the command as it is for replay.
        OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(lang);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.onLangChanged(lang);
        }

        mViewCommands.afterApply(onLangChangedCommand);
    }

    @Override
    public void updateTextLanguage() {
        UpdateTextLanguageCommand updateTextLanguageCommand = new UpdateTextLanguageCommand();
        mViewCommands.beforeApply(updateTextLanguageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    @Override
    public void gotoFragment(String fragmentName) {
        // Each gotoFragment overload has its own command class, with 1 and 2 marking the two- and
        // three-argument forms, because on replay a command must call the matching overload.
        GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // The Bundle reference is stored as it is, so any change made to that Bundle after this
        // call is also seen by a later replay.
        GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.gotoFragment(fragmentName, animate, arguments);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    @Override
    public void popBackToFragment(String tag) {
        // The tag argument is kept in the command, so a replay pops back to the same tag.
        PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment() {
        // This no-argument overload gets its own command class, PopBackToFragment1Command, which
        // is separate from the tag-taking PopBackToFragmentCommand.
        PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    @Override
    public void popBackToFirstFragment() {
        PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AccountView view : mViews) {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * Inner, non-static class, so each instance belongs to an AccountView$$State, which is how the
     * methods above create them.
     */
    public class SetDataCommand extends ViewCommand<AccountView> {
        /**
         * Public and final, so code that inspects the queue can read the captured customer but
         * cannot replace it.
         */
        public final JCCustomer data;

        SetDataCommand(JCCustomer data) {
            // The string names the command and AddToEndStrategy.class chooses how the queue treats
            // it. Every command in this class passes that same strategy.
            super("setData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.setData(data);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AccountView> {
        /**
         * The captured flag is the only state this command needs to reproduce the call.
         */
        public final boolean pullToRefresh;

        ShowLoadingCommand(boolean pullToRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.showLoading(pullToRefresh);
        }
    }

    public class ShowErrorCommand extends ViewCommand<AccountView> {
        /**
         * Both values are fixed at construction, so a replay repeats this exact error call.
         */
        public final Throwable error;
        public final boolean pullToRefresh;

        ShowErrorCommand(Throwable error, boolean pullToRefresh) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.showError(error, pullToRefresh);
        }
    }

    public class ShowContentCommand extends ViewCommand<AccountView> {
        /**
         * Commands with no arguments store nothing beyond the name and strategy given to super.
         */
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.showContent();
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<AccountView> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.checkLangChange();
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<AccountView> {
        /**
         * This field holds the int exactly as passed to setCurrentLang.
         */
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.setCurrentLang(lang);
        }
    }

    public class OnLangChangedCommand extends ViewCommand<AccountView> {
        /**
         * Same shape as SetCurrentLangCommand, with its own name so that apply calls
         * onLangChanged.
         */
        public final int lang;

        OnLangChangedCommand(int lang) {
            super("onLangChanged", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.onLangChanged(lang);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<AccountView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public class GotoFragmentCommand extends ViewCommand<AccountView> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    public class GotoFragment1Command extends ViewCommand<AccountView> {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            // All three gotoFragment commands share the name "gotoFragment", so anything that
            // matches commands by that name treats them as one kind. Each apply still calls its
            // own overload.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    public class GotoFragment2Command extends ViewCommand<AccountView> {
        public final String fragmentName;
        public final boolean animate;
        /**
         * The Bundle is replayed by reference together with the name and the animate flag.
         */
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<AccountView> {
        /**
         * The tag is kept as given, and apply passes it back to popBackToFragment(String).
         */
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<AccountView> {
        PopBackToFragment1Command() {
            // Shares the name "popBackToFragment" with PopBackToFragmentCommand, and apply picks
            // the no-argument overload.
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFirstFragmentCommand extends ViewCommand<AccountView> {
        PopBackToFirstFragmentCommand() {
            // The last command in the queue set, and like the others it uses AddToEndStrategy and
            // replays with no arguments.
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }
}
