/*
 * Forwards every view call for this checkout screen to each attached CheckoutStep3View, and also
 * records the call as a command object in the Moxy command queue. Each public method builds its
 * matching inner ViewCommand and passes it to mViewCommands.beforeApply. It then calls the same
 * method on every view in mViews and finishes with afterApply. AddToEndStrategy commands stay
 * queued and are replayed in order to any view that attaches later. OneExecutionStateStrategy
 * commands are dropped once they have reached a view. The inner classes store the call arguments
 * so that a replay repeats the exact call.
 */
package com.pelnono.android.ui.checkout;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.pelnono.android.model.CheckoutStep3Model;

/**
 * mViews and mViewCommands are inherited from MvpViewState; this class only adds the per-method
 * recording and fan-out, and every method follows the same four steps, so a new view method needs
 * both a method here and a matching command class below.
 */
public class CheckoutStep3View$$State extends MvpViewState<CheckoutStep3View> implements CheckoutStep3View {

    @Override
    public void showOverlayLoading() {
        // The command is queued before any view is touched, so a view that attaches afterwards
        // still receives it; under AddToEndStrategy it also stays in the queue after being applied
        // here.
        ShowOverlayLoadingCommand showOverlayLoadingCommand = new ShowOverlayLoadingCommand();
        mViewCommands.beforeApply(showOverlayLoadingCommand);

        // With no attached view the method returns before afterApply, so the command just waits in
        // the queue; this early exit matters most for the one-shot commands below, whose strategy
        // would otherwise remove them before any view had seen them.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view receives the same call, in the iteration order of mViews.
        for (CheckoutStep3View view : mViews) {
            view.showOverlayLoading();
        }

        // afterApply lets the command's strategy react to delivery; AddToEndStrategy leaves the
        // queue unchanged at this point.
        mViewCommands.afterApply(showOverlayLoadingCommand);
    }

    @Override
    public void hideOverlayLoading() {
        // Neither overlay command removes the other, so a view replaying the queue sees
        // showOverlayLoading then hideOverlayLoading in recorded order and ends with the overlay
        // hidden.
        HideOverlayLoadingCommand hideOverlayLoadingCommand = new HideOverlayLoadingCommand();
        mViewCommands.beforeApply(hideOverlayLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.hideOverlayLoading();
        }

        mViewCommands.afterApply(hideOverlayLoadingCommand);
    }

    @Override
    public void placeOrderSuccess(int orderId) {
        // Uses OneExecutionStateStrategy: beforeApply adds the command and afterApply takes it out
        // again, so attached views get it once and a later attach does not repeat it.
        PlaceOrderSuccessCommand placeOrderSuccessCommand = new PlaceOrderSuccessCommand(orderId);
        mViewCommands.beforeApply(placeOrderSuccessCommand);

        // Example: if an order succeeds with orderId 42 while no view is attached, the command
        // stays queued; the next view to attach receives placeOrderSuccess(42) during replay, and
        // the strategy removes the command afterwards.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.placeOrderSuccess(orderId);
        }

        mViewCommands.afterApply(placeOrderSuccessCommand);
    }

    @Override
    public void placeOrderFail(Exception e) {
        // The exception object itself is held in the command, so it stays reachable until the
        // command is delivered and removed.
        PlaceOrderFailCommand placeOrderFailCommand = new PlaceOrderFailCommand(e);
        mViewCommands.beforeApply(placeOrderFailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.placeOrderFail(e);
        }

        mViewCommands.afterApply(placeOrderFailCommand);
    }

    @Override
    public void payWithPaypal() {
        // One-shot like placeOrderSuccess; two calls made while no view is attached queue two
        // separate commands, and both are replayed to the next view.
        PayWithPaypalCommand payWithPaypalCommand = new PayWithPaypalCommand();
        mViewCommands.beforeApply(payWithPaypalCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.payWithPaypal();
        }

        mViewCommands.afterApply(payWithPaypalCommand);
    }

    @Override
    public void payWithBrainTree() {
        // Same one-shot handling as payWithPaypal, with its own tag and command class.
        PayWithBrainTreeCommand payWithBrainTreeCommand = new PayWithBrainTreeCommand();
        mViewCommands.beforeApply(payWithBrainTreeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.payWithBrainTree();
        }

        mViewCommands.afterApply(payWithBrainTreeCommand);
    }

    @Override
    public void placeOrderWithPaypal(PaymentConfirmation confirm) {
        // The PaymentConfirmation is kept by reference inside the command until delivery, so the
        // replayed call gets the same object the presenter passed in.
        PlaceOrderWithPaypalCommand placeOrderWithPaypalCommand = new PlaceOrderWithPaypalCommand(confirm);
        mViewCommands.beforeApply(placeOrderWithPaypalCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.placeOrderWithPaypal(confirm);
        }

        mViewCommands.afterApply(placeOrderWithPaypalCommand);
    }

    @Override
    public void placeOrderWithBrainTree(String nonce) {
        // The nonce string is stored unchanged; no null or empty check is made here, so whatever
        // the caller passes is what the view receives.
        PlaceOrderWithBrainTreeCommand placeOrderWithBrainTreeCommand = new PlaceOrderWithBrainTreeCommand(nonce);
        mViewCommands.beforeApply(placeOrderWithBrainTreeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.placeOrderWithBrainTree(nonce);
        }

        mViewCommands.afterApply(placeOrderWithBrainTreeCommand);
    }

    @Override
    public void addOrderCommentSuccess(int orderId) {
        // One-shot like the order results, so a view that attaches later sees it at most once.
        AddOrderCommentSuccessCommand addOrderCommentSuccessCommand = new AddOrderCommentSuccessCommand(orderId);
        mViewCommands.beforeApply(addOrderCommentSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.addOrderCommentSuccess(orderId);
        }

        mViewCommands.afterApply(addOrderCommentSuccessCommand);
    }

    @Override
    public void requestAuthentication() {
        // Unlike the payment and order results, this uses AddToEndStrategy, so the request stays
        // queued and is repeated to every view that attaches later, not just once.
        RequestAuthenticationCommand requestAuthenticationCommand = new RequestAuthenticationCommand();
        mViewCommands.beforeApply(requestAuthenticationCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.requestAuthentication();
        }

        mViewCommands.afterApply(requestAuthenticationCommand);
    }

    @Override
    public void setData(CheckoutStep3Model data) {
        // Every setData call is appended rather than replacing the previous one; a view that
        // attaches later replays each stored model in order and ends on the most recent.
        SetDataCommand setDataCommand = new SetDataCommand(data);
        mViewCommands.beforeApply(setDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.setData(data);
        }

        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Stored together with its pullToRefresh flag, so a replay restores the same kind of
        // loading display.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullToRefresh);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.showLoading(pullToRefresh);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The error and flag are replayed as a pair; earlier loading or content commands are not
        // removed, so a replay runs through the whole recorded sequence.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e, pullToRefresh);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.showError(e, pullToRefresh);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showContent() {
        // Stays queued after showLoading or showError, so the last of these three in the queue
        // decides what a reattached view ends up showing.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    @Override
    public void checkLangChange() {
        // Language commands are all AddToEndStrategy and are replayed in the order they were
        // issued.
        CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    @Override
    public void setCurrentLang(int language) {
        // The int is stored as given; no range check is done here.
        SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(language);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.setCurrentLang(language);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int language) {
        // As with setCurrentLang, the language value is passed through unchecked and replayed
        // verbatim.
        OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(language);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.onLangChanged(language);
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

        for (CheckoutStep3View view : mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    @Override
    public void gotoFragment(String fragmentName) {
        // The three gotoFragment overloads use separate command classes but share the tag
        // gotoFragment; AddToEndStrategy never reads tags, so each call is kept and replayed.
        GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        // Because navigation uses AddToEndStrategy, a view that attaches later performs every
        // recorded navigation again, in order.
        GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // The Bundle is stored by reference, so changes the caller makes to it after this call are
        // visible to a later replay.
        GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.gotoFragment(fragmentName, animate, arguments);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    @Override
    public void popBackToFragment(String tag) {
        // Back-navigation is also appended, so a replay repeats forward and backward moves in
        // their original order.
        PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment() {
        // The no-argument overload records PopBackToFragment1Command under the same tag as the
        // tagged version.
        PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    @Override
    public void popBackToFirstFragment() {
        // Recorded like the other navigation calls and replayed on every later attach.
        PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CheckoutStep3View view : mViews) {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * Each inner command passes a tag and a strategy class to ViewCommand, and its apply method
     * repeats the original call on the view it is given; the queue calls apply during replay.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<CheckoutStep3View> {
        PopBackToFirstFragmentCommand() {
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }

    /**
     * The no-argument counterpart of PopBackToFragmentCommand, sharing its popBackToFragment tag.
     */
    public class PopBackToFragment1Command extends ViewCommand<CheckoutStep3View> {
        PopBackToFragment1Command() {
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<CheckoutStep3View> {
        /**
         * Public final fields keep the arguments fixed between recording and replay.
         */
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    /**
     * Carries all three gotoFragment arguments, including the Bundle reference.
     */
    public class GotoFragment2Command extends ViewCommand<CheckoutStep3View> {
        public final String fragmentName;
        public final boolean animate;
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    /**
     * The two-argument overload shares the gotoFragment tag with its siblings.
     */
    public class GotoFragment1Command extends ViewCommand<CheckoutStep3View> {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    public class GotoFragmentCommand extends ViewCommand<CheckoutStep3View> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    /**
     * Carries no arguments; apply simply repeats the call.
     */
    public class UpdateTextLanguageCommand extends ViewCommand<CheckoutStep3View> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public class OnLangChangedCommand extends ViewCommand<CheckoutStep3View> {
        public final int language;

        OnLangChangedCommand(int language) {
            super("onLangChanged", AddToEndStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.onLangChanged(language);
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<CheckoutStep3View> {
        public final int language;

        SetCurrentLangCommand(int language) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.setCurrentLang(language);
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<CheckoutStep3View> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.checkLangChange();
        }
    }

    public class ShowContentCommand extends ViewCommand<CheckoutStep3View> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Holds the Throwable and flag that showError received, unchanged.
     */
    public class ShowErrorCommand extends ViewCommand<CheckoutStep3View> {
        public final Throwable e;
        public final boolean pullToRefresh;

        ShowErrorCommand(Throwable e, boolean pullToRefresh) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.showError(e, pullToRefresh);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<CheckoutStep3View> {
        public final boolean pullToRefresh;

        ShowLoadingCommand(boolean pullToRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullToRefresh = pullToRefresh;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.showLoading(pullToRefresh);
        }
    }

    /**
     * Holds the model reference that setData received; each recorded call keeps its own instance
     * for replay.
     */
    public class SetDataCommand extends ViewCommand<CheckoutStep3View> {
        public final CheckoutStep3Model data;

        SetDataCommand(CheckoutStep3Model data) {
            super("setData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.setData(data);
        }
    }

    /**
     * Its AddToEndStrategy means the queue retains it after delivery.
     */
    public class RequestAuthenticationCommand extends ViewCommand<CheckoutStep3View> {
        RequestAuthenticationCommand() {
            super("requestAuthentication", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.requestAuthentication();
        }
    }

    /**
     * From here on the commands use OneExecutionStateStrategy, matching the interface annotations;
     * the strategy class given to this constructor is what the queue consults.
     */
    public class AddOrderCommentSuccessCommand extends ViewCommand<CheckoutStep3View> {
        public final int orderId;

        AddOrderCommentSuccessCommand(int orderId) {
            super("addOrderCommentSuccess", OneExecutionStateStrategy.class);
            this.orderId = orderId;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.addOrderCommentSuccess(orderId);
        }
    }

    /**
     * One-shot, holding the nonce until it has been delivered.
     */
    public class PlaceOrderWithBrainTreeCommand extends ViewCommand<CheckoutStep3View> {
        public final String nonce;

        PlaceOrderWithBrainTreeCommand(String nonce) {
            super("placeOrderWithBrainTree", OneExecutionStateStrategy.class);
            this.nonce = nonce;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.placeOrderWithBrainTree(nonce);
        }
    }

    /**
     * One-shot, holding the confirmation object until it has been delivered.
     */
    public class PlaceOrderWithPaypalCommand extends ViewCommand<CheckoutStep3View> {
        public final PaymentConfirmation confirm;

        PlaceOrderWithPaypalCommand(PaymentConfirmation confirm) {
            super("placeOrderWithPaypal", OneExecutionStateStrategy.class);
            this.confirm = confirm;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.placeOrderWithPaypal(confirm);
        }
    }

    public class PayWithBrainTreeCommand extends ViewCommand<CheckoutStep3View> {
        PayWithBrainTreeCommand() {
            super("payWithBrainTree", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.payWithBrainTree();
        }
    }

    public class PayWithPaypalCommand extends ViewCommand<CheckoutStep3View> {
        PayWithPaypalCommand() {
            super("payWithPaypal", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.payWithPaypal();
        }
    }

    /**
     * The field is named error, not e; it holds the exception passed to placeOrderFail.
     */
    public class PlaceOrderFailCommand extends ViewCommand<CheckoutStep3View> {
        public final Exception error;

        PlaceOrderFailCommand(Exception error) {
            super("placeOrderFail", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.placeOrderFail(error);
        }
    }

    /**
     * One-shot, holding the orderId until it has been delivered.
     */
    public class PlaceOrderSuccessCommand extends ViewCommand<CheckoutStep3View> {
        public final int orderId;

        PlaceOrderSuccessCommand(int orderId) {
            super("placeOrderSuccess", OneExecutionStateStrategy.class);
            this.orderId = orderId;
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.placeOrderSuccess(orderId);
        }
    }

    /**
     * The overlay commands go back to AddToEndStrategy, so they stay in the queue like the other
     * unannotated methods.
     */
    public class HideOverlayLoadingCommand extends ViewCommand<CheckoutStep3View> {
        HideOverlayLoadingCommand() {
            super("hideOverlayLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.hideOverlayLoading();
        }
    }

    public class ShowOverlayLoadingCommand extends ViewCommand<CheckoutStep3View> {
        ShowOverlayLoadingCommand() {
            super("showOverlayLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep3View mvpView) {
            mvpView.showOverlayLoading();
        }
    }
}
