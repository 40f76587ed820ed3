/*
 * Records every call made on ProductListVpView as a command object and forwards it to each
 * attached view, so a view that attaches later can still receive it. Each interface method wraps
 * its arguments in a matching ViewCommand, passes it to mViewCommands.beforeApply, calls the same
 * method on every view in mViews, then calls afterApply. The nested command classes hold those
 * arguments and repeat the call through apply. Every command uses AddToEndStrategy and passes a
 * tag to the ViewCommand constructor; overloads of one method share a tag.
 */
package com.pelnono.android.ui.product;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.rendavio.jancartapi2.Model.JCCategory;

/**
 * The presenter talks to this object, not to a real view: it implements ProductListVpView itself,
 * and the provider hands it out as the presenter's view state.
 */
public class ProductListVpView$$State extends MvpViewState<ProductListVpView> implements ProductListVpView {

    @Override
    public void setData(JCCategory category) {
        // category may be null when the presenter found no match; the command stores that null and
        // passes it on unchanged.
        SetDataCommand setDataCommand = new SetDataCommand(category);
        // beforeApply runs before the empty check, so the command is recorded even when no view is
        // attached; that is what lets a view attaching later receive it.
        mViewCommands.beforeApply(setDataCommand);


        // With no views attached the method returns here and skips afterApply; the call reaches a
        // view only later, through the recorded command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view gets the same argument.
        for(ProductListVpView view : mViews) {
            view.setData(category);
        }

        // afterApply is reached only when at least one view has been given the call.
        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // pullRefresh is kept in the command so a replay shows the same kind of loading as the
        // original call.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullRefresh);
        mViewCommands.beforeApply(showLoadingCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.showLoading(pullRefresh);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(Throwable error, boolean isRetryable) {
        // Both the Throwable and the retry flag are kept; ProductListVpPresenter passes true at
        // both of its call sites, so those errors replay as retryable.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error, isRetryable);
        mViewCommands.beforeApply(showErrorCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.showError(error, isRetryable);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showContent() {
        // No arguments here, so the command carries only its tag and strategy.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    @Override
    public void checkLangChange() {
        // Each call builds a new command instance, so two calls in a row are filed as two separate
        // commands.
        CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    @Override
    public void setCurrentLang(int lang) {
        // lang is stored exactly as given; no range check happens here.
        SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(setCurrentLangCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int lang) {
        // Same int argument as setCurrentLang, but a separate command class and tag, so the two
        // calls stay apart in the queue.
        OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(lang);
        mViewCommands.beforeApply(onLangChangedCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.onLangChanged(lang);
        }

        mViewCommands.afterApply(onLangChangedCommand);
    }

    @Override
    public void updateTextLanguage() {
        // Takes no arguments, like showContent and checkLangChange.
        UpdateTextLanguageCommand updateTextLanguageCommand = new UpdateTextLanguageCommand();
        mViewCommands.beforeApply(updateTextLanguageCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    @Override
    public void gotoFragment(String fragmentName) {
        // The one-argument overload uses GotoFragmentCommand; the two longer overloads use
        // GotoFragment1Command and GotoFragment2Command, and all three use the tag gotoFragment.
        GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        // The animate flag is stored with the name so a replay keeps both.
        GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(gotoFragment1Command);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // The Bundle reference is stored as passed, so a replay gives the view the same Bundle
        // object the caller supplied.
        GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(gotoFragment2Command);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.gotoFragment(fragmentName, animate, arguments);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    @Override
    public void popBackToFragment(String tag) {
        // The tag string is kept in the command and handed to each view unchanged.
        PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(popBackToFragmentCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment() {
        // The no-argument overload has its own command class but the same popBackToFragment tag as
        // the overload taking a tag.
        PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    @Override
    public void popBackToFirstFragment() {
        // Has no arguments and its own tag, popBackToFirstFragment.
        PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProductListVpView view : mViews) {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * Holds the argument of one setData call so apply can repeat it on any view, including one
     * attached after the call.
     */
    public  class SetDataCommand extends ViewCommand<ProductListVpView> {
        public final JCCategory category;

        SetDataCommand(JCCategory category) {
            // The tag names the view method, and AddToEndStrategy sets how beforeApply files this
            // command among those already recorded.
            super("setData", AddToEndStrategy.class);
            this.category = category;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            // apply calls the view directly and skips the state, so a replay is not recorded a
            // second time.
            mvpView.setData(category);
        }
    }

    public  class ShowLoadingCommand extends ViewCommand<ProductListVpView> {
        public final boolean pullRefresh;

        ShowLoadingCommand(boolean pullRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.showLoading(pullRefresh);
        }
    }

    /**
     * Keeps the Throwable and the retry flag together so a replayed error looks like the first
     * one.
     */
    public  class ShowErrorCommand extends ViewCommand<ProductListVpView> {
        public final Throwable error;
        public final boolean isRetryable;

        ShowErrorCommand(Throwable error, boolean isRetryable) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
            this.isRetryable = isRetryable;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.showError(error, isRetryable);
        }
    }

    /**
     * Argument-free commands such as this one differ only in tag and in the method apply calls.
     */
    public  class ShowContentCommand extends ViewCommand<ProductListVpView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.showContent();
        }
    }

    public  class CheckLangChangeCommand extends ViewCommand<ProductListVpView> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.checkLangChange();
        }
    }

    public  class SetCurrentLangCommand extends ViewCommand<ProductListVpView> {
        /**
         * Public and final, so code holding the command can read lang but cannot change it.
         */
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.setCurrentLang(lang);
        }
    }

    public  class OnLangChangedCommand extends ViewCommand<ProductListVpView> {
        public final int lang;

        OnLangChangedCommand(int lang) {
            super("onLangChanged", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.onLangChanged(lang);
        }
    }

    public  class UpdateTextLanguageCommand extends ViewCommand<ProductListVpView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public  class GotoFragmentCommand extends ViewCommand<ProductListVpView> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    /**
     * The digit in the class name only tells the overloads apart; the tag passed to super is still
     * gotoFragment.
     */
    public  class GotoFragment1Command extends ViewCommand<ProductListVpView> {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    public  class GotoFragment2Command extends ViewCommand<ProductListVpView> {
        public final String fragmentName;
        public final boolean animate;
        /**
         * Only the Bundle reference is held here; the command does not copy it.
         */
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    public  class PopBackToFragmentCommand extends ViewCommand<ProductListVpView> {
        /**
         * The same tag string is given to every view the command is applied to.
         */
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    /**
     * The digit separates this class from the one-argument PopBackToFragmentCommand; both use the
     * popBackToFragment tag.
     */
    public  class PopBackToFragment1Command extends ViewCommand<ProductListVpView> {
        PopBackToFragment1Command() {
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public  class PopBackToFirstFragmentCommand extends ViewCommand<ProductListVpView> {
        /**
         * Like the other argument-free commands, it stores nothing but its tag and strategy.
         */
        PopBackToFirstFragmentCommand() {
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListVpView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }
}
