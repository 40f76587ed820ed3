/*
 * Stands between a presenter and any attached cart views, turning each CartView call into a
 * command object so that calls made while no view is attached are not lost. Every public method
 * follows the same three steps. It builds a command holding its arguments and hands it to
 * mViewCommands.beforeApply. It stops there if mViews is null or empty. Otherwise it invokes the
 * same method on each attached view and then calls afterApply. The nested command classes keep
 * those arguments and repeat the call through apply when the library replays them to a view.
 */
package com.pelnono.android.ui.cart;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.rendavio.jancartapi2.Model.JCCartDetailed;

/**
 * mViews and mViewCommands are inherited from MvpViewState. Every override here must keep the
 * order beforeApply, forward, afterApply: skipping beforeApply loses calls made with no view
 * attached, and skipping afterApply leaves an already delivered command queued for the next view.
 */
public class CartView$$State extends MvpViewState<CartView> implements CartView {
    @Override
    public void showOverlayLoading() {
        ShowOverlayLoadingCommand command = new ShowOverlayLoadingCommand();
        // Under OneExecutionStateStrategy, beforeApply adds the command to the queue, and it stays
        // there until afterApply removes it.
        mViewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, so the command stays queued
        // and is applied once to a view that attaches later.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Attached views receive the call directly here, not through the command's apply.
        for(CartView view: mViews) {
            view.showOverlayLoading();
        }

        // This is reached only after every view got the call; it removes the command so a later
        // attach does not repeat it.
        mViewCommands.afterApply(command);
    }

    @Override
    public void hideOverlayLoading() {
        // Show and hide are separate commands. If show then hide are both queued while no view is
        // attached, a later view receives both in that order and ends with the overlay hidden.
        HideOverlayLoadingCommand command = new HideOverlayLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.hideOverlayLoading();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void checkOut() {
        // checkOut carries no arguments, yet each call still queues its own command, so two calls
        // made with no view attached are replayed twice.
        CheckOutCommand command = new CheckOutCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.checkOut();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void requestAuthentication() {
        RequestAuthenticationCommand command = new RequestAuthenticationCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.requestAuthentication();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setData(JCCartDetailed data) {
        // The command keeps the same JCCartDetailed reference that was passed in, so a replay
        // shows that object as it is at replay time, not a snapshot.
        SetDataCommand command = new SetDataCommand(data);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.setData(data);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean show) {
        // showLoading(true) followed by showLoading(false) with no view attached become two queued
        // commands. They are replayed in that order, so the view ends with loading hidden.
        ShowLoadingCommand command = new ShowLoadingCommand(show);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.showLoading(show);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(Throwable throwable, boolean showDialog) {
        // Both the throwable and the dialog flag are stored, so a replayed error keeps the choice
        // of whether to show a dialog.
        ShowErrorCommand command = new ShowErrorCommand(throwable, showDialog);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.showError(throwable, showDialog);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void checkLangChange() {
        CheckLangChangeCommand command = new CheckLangChangeCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setCurrentLang(int lang) {
        // lang is stored as a plain int and passed through unchanged; its meaning is left to the
        // view.
        SetCurrentLangCommand command = new SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void onLangChanged(int lang) {
        // The value is fixed at the moment of the call, so a replay delivers that lang even if a
        // newer value was sent afterwards, in which case both are replayed in order.
        OnLangChangedCommand command = new OnLangChangedCommand(lang);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.onLangChanged(lang);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void updateTextLanguage() {
        UpdateTextLanguageCommand command = new UpdateTextLanguageCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void gotoFragment(String fragmentName) {
        // The three gotoFragment overloads each use their own command class but share the tag
        // "gotoFragment". The class, not the tag, decides which overload apply calls.
        GotoFragmentCommand command = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        GotoFragment1Command command = new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // The Bundle reference is kept as is, so changes made to it before a replay are seen by
        // the view.
        GotoFragment2Command command = new GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.gotoFragment(fragmentName, animate, arguments);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void popBackToFragment(String tag) {
        // popBackToFragment(tag) and popBackToFragment() likewise map to PopBackToFragmentCommand
        // and PopBackToFragment1Command under one shared tag.
        PopBackToFragmentCommand command = new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void popBackToFragment() {
        PopBackToFragment1Command command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void popBackToFirstFragment() {
        PopBackToFirstFragmentCommand command = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CartView view: mViews) {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each nested command pairs a tag naming its method with a strategy class, stores its
     * arguments in final fields, and repeats the call in apply when the library replays it.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<CartView> {
        /**
         * Constructors are package-private, and being inner classes the commands also need an
         * enclosing CartView$$State instance, so they are created by the methods above.
         */
        PopBackToFirstFragmentCommand() {
            // Written with the fully qualified name, this is the same OneExecutionStateStrategy
            // class that is imported above.
            super("popBackToFirstFragment", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<CartView> {
        PopBackToFragment1Command() {
            super("popBackToFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<CartView> {
        public final java.lang.String tag;

        PopBackToFragmentCommand(java.lang.String tag) {
            super("popBackToFragment", OneExecutionStateStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    /**
     * The numeric suffix only tells the overloads apart: this one carries the name, the animate
     * flag and the arguments Bundle.
     */
    public class GotoFragment2Command extends ViewCommand<CartView> {
        public final java.lang.String fragmentName;
        public final boolean animate;
        public final android.os.Bundle arguments;

        GotoFragment2Command(java.lang.String fragmentName, boolean animate, android.os.Bundle arguments) {
            super("gotoFragment", OneExecutionStateStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    public class GotoFragment1Command extends ViewCommand<CartView> {
        public final java.lang.String fragmentName;
        public final boolean animate;

        GotoFragment1Command(java.lang.String fragmentName, boolean animate) {
            super("gotoFragment", OneExecutionStateStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    public class GotoFragmentCommand extends ViewCommand<CartView> {
        public final java.lang.String fragmentName;

        GotoFragmentCommand(java.lang.String fragmentName) {
            super("gotoFragment", OneExecutionStateStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<CartView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public class OnLangChangedCommand extends ViewCommand<CartView> {
        public final int lang;

        OnLangChangedCommand(int lang) {
            super("onLangChanged", OneExecutionStateStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.onLangChanged(lang);
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<CartView> {
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", OneExecutionStateStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.setCurrentLang(lang);
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<CartView> {
        CheckLangChangeCommand() {
            super("checkLangChange", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.checkLangChange();
        }
    }

    public class ShowContentCommand extends ViewCommand<CartView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<CartView> {
        public final java.lang.Throwable throwable;
        public final boolean showDialog;

        ShowErrorCommand(java.lang.Throwable throwable, boolean showDialog) {
            super("showError", OneExecutionStateStrategy.class);
            this.throwable = throwable;
            this.showDialog = showDialog;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.showError(throwable, showDialog);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<CartView> {
        public final boolean show;

        ShowLoadingCommand(boolean show) {
            super("showLoading", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.showLoading(show);
        }
    }

    public class SetDataCommand extends ViewCommand<CartView> {
        public final JCCartDetailed data;

        SetDataCommand(JCCartDetailed data) {
            super("setData", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.setData(data);
        }
    }

    public class RequestAuthenticationCommand extends ViewCommand<CartView> {
        RequestAuthenticationCommand() {
            super("requestAuthentication", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.requestAuthentication();
        }
    }

    public class CheckOutCommand extends ViewCommand<CartView> {
        CheckOutCommand() {
            super("checkOut", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.checkOut();
        }
    }

    public class HideOverlayLoadingCommand extends ViewCommand<CartView> {
        HideOverlayLoadingCommand() {
            super("hideOverlayLoading", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.hideOverlayLoading();
        }
    }

    /**
     * Like every command here, apply only calls the matching view method, so a replayed call
     * reaches the view exactly as a direct call would.
     */
    public class ShowOverlayLoadingCommand extends ViewCommand<CartView> {
        ShowOverlayLoadingCommand() {
            super("showOverlayLoading", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CartView mvpView) {
            mvpView.showOverlayLoading();
        }
    }
}
