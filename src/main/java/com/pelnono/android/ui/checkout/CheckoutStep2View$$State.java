/*
 * Records each call a presenter makes on CheckoutStep2View as a command object and forwards it to
 * every view currently attached. Each view method has a matching inner ViewCommand class that
 * stores the call's arguments, a tag string and AddToEndStrategy, and whose apply repeats the call
 * on one view. Each override builds its command, passes it to the inherited
 * mViewCommands.beforeApply, dispatches the call directly to each entry of the inherited mViews,
 * and then calls afterApply. Because recording happens before the attached-view check, the call is
 * kept even when no view is attached, and a view that attaches later can receive it from the
 * recorded queue.
 */
package com.pelnono.android.ui.checkout;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.brinonex.fingerroom.Model.Country;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.pelnono.android.model.CheckoutStep2Model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The presenter holds this class as its CheckoutStep2View, so no call reaches a real view without
 * passing through the command queue in mViewCommands.
 */
public class CheckoutStep2View$$State extends MvpViewState<CheckoutStep2View> implements CheckoutStep2View
{
    /**
     * Takes no arguments, so replaying it depends only on the order in which it sits among the
     * other recorded commands.
     */
    public class ShowOverlayLoadingCommand extends ViewCommand<CheckoutStep2View>
    {
        ShowOverlayLoadingCommand() {
            // The tag passed here is the method name, and AddToEndStrategy appends each new
            // command to the end of the queue, so repeated calls pile up instead of replacing
            // earlier ones.
            super("showOverlayLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.showOverlayLoading();
        }
    }

    @Override
    public void showOverlayLoading()
    {
        // A new command object is created for every call even when no view is attached, because
        // the queue needs its own entry to replay later.
        CheckoutStep2View$$State.ShowOverlayLoadingCommand showOverlayLoadingCommand = new CheckoutStep2View$$State.ShowOverlayLoadingCommand();
        // Recording must come before the attached-view check below; if the order were swapped, a
        // call made while the screen is detached would be lost.
        this.mViewCommands.beforeApply(showOverlayLoadingCommand);
        // With a null or empty view set, the method returns here and afterApply is never reached,
        // so strategy work after dispatch happens only when at least one view got the call.
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        // Views are called directly with the method's own arguments rather than through the
        // command's apply; the effect is the same call either way.
        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.showOverlayLoading();
        }

        // Runs once, after all attached views have been called.
        this.mViewCommands.afterApply(showOverlayLoadingCommand);
    }

    /**
     * Uses the same append strategy as the show command. For example, showOverlayLoading then
     * hideOverlayLoading with no view attached leaves both in the queue, and a later view receives
     * show first, then hide.
     */
    public class HideOverlayLoadingCommand extends ViewCommand<CheckoutStep2View>
    {
        HideOverlayLoadingCommand() {
            super("hideOverlayLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.hideOverlayLoading();
        }
    }

    @Override
    public void hideOverlayLoading()
    {
        CheckoutStep2View$$State.HideOverlayLoadingCommand hideOverlayLoadingCommand = new CheckoutStep2View$$State.HideOverlayLoadingCommand();
        this.mViewCommands.beforeApply(hideOverlayLoadingCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.hideOverlayLoading();
        }

        this.mViewCommands.afterApply(hideOverlayLoadingCommand);
    }

    public class ShowAddressCommand extends ViewCommand<CheckoutStep2View>
    {
        /**
         * The address and country list are held by reference, not copied, so changes made to
         * either object between the call and a replay appear in the replayed call.
         */
        public final JCAddress address;
        public final ArrayList<Country> countries;

        ShowAddressCommand(JCAddress address, ArrayList<Country> countries) {
            super("showAddress", AddToEndStrategy.class);
            this.address = address;
            this.countries = countries;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.showAddress(this.address, this.countries);
        }
    }

    @Override
    public void showAddress(JCAddress address, ArrayList<Country> countries)
    {
        // Both showAddress overloads funnel through this same record-then-dispatch sequence, but
        // each builds its own command class.
        CheckoutStep2View$$State.ShowAddressCommand showAddressCommand = new CheckoutStep2View$$State.ShowAddressCommand(address, countries);
        this.mViewCommands.beforeApply(showAddressCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.showAddress(address, countries);
        }

        this.mViewCommands.afterApply(showAddressCommand);
    }

    /**
     * The numeric suffix only separates this customer-based overload's command class from the
     * address-and-countries one; the view method called is still showAddress.
     */
    public class ShowAddress1Command extends ViewCommand<CheckoutStep2View>
    {
        public final JCCustomer customer;

        ShowAddress1Command(JCCustomer customer) {
            // The tag matches ShowAddressCommand's, so anything that looks commands up by tag
            // cannot tell the two overloads apart; under AddToEndStrategy both are simply
            // appended.
            super("showAddress", AddToEndStrategy.class);
            this.customer = customer;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.showAddress(this.customer);
        }
    }

    @Override
    public void showAddress(JCCustomer customer)
    {
        // Each call appends one more entry; calling this five times before a view attaches queues
        // five showAddress(customer) calls for that view.
        CheckoutStep2View$$State.ShowAddress1Command showAddress1Command = new CheckoutStep2View$$State.ShowAddress1Command(customer);
        this.mViewCommands.beforeApply(showAddress1Command);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.showAddress(customer);
        }

        this.mViewCommands.afterApply(showAddress1Command);
    }

    /**
     * Carries no data; a later view that receives it from the queue gets the request call again.
     */
    public class RequestAuthenticationCommand extends ViewCommand<CheckoutStep2View>
    {
        RequestAuthenticationCommand() {
            super("requestAuthentication", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.requestAuthentication();
        }
    }

    @Override
    public void requestAuthentication()
    {
        // Recorded before dispatch like the rest, so a request made while no view is attached is
        // still queued.
        CheckoutStep2View$$State.RequestAuthenticationCommand requestAuthenticationCommand = new CheckoutStep2View$$State.RequestAuthenticationCommand();
        this.mViewCommands.beforeApply(requestAuthenticationCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.requestAuthentication();
        }

        this.mViewCommands.afterApply(requestAuthenticationCommand);
    }

    /**
     * Stores the model by reference; a replay hands the view the same CheckoutStep2Model instance,
     * including any changes made to it since.
     */
    public class SetDataCommand extends ViewCommand<CheckoutStep2View>
    {
        public final CheckoutStep2Model model;

        SetDataCommand(CheckoutStep2Model model) {
            super("setData", AddToEndStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.setData(this.model);
        }
    }

    @Override
    public void setData(CheckoutStep2Model model)
    {
        // Every setData call is appended, so a view receiving the queue gets each model in turn
        // and ends with the most recent one.
        CheckoutStep2View$$State.SetDataCommand setDataCommand = new CheckoutStep2View$$State.SetDataCommand(model);
        this.mViewCommands.beforeApply(setDataCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.setData(model);
        }

        this.mViewCommands.afterApply(setDataCommand);
    }

    /**
     * The boolean is captured per call. For example, showLoading(true) followed by
     * showLoading(false) queues two commands, and a later view receives true and then false, in
     * that order.
     */
    public class ShowLoadingCommand extends ViewCommand<CheckoutStep2View>
    {
        public final boolean loading;

        ShowLoadingCommand(boolean loading) {
            super("showLoading", AddToEndStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.showLoading(this.loading);
        }
    }

    @Override
    public void showLoading(boolean loading)
    {
        // A new command per call is what keeps separate true and false entries in the queue.
        CheckoutStep2View$$State.ShowLoadingCommand showLoadingCommand = new CheckoutStep2View$$State.ShowLoadingCommand(loading);
        this.mViewCommands.beforeApply(showLoadingCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.showLoading(loading);
        }

        this.mViewCommands.afterApply(showLoadingCommand);
    }

    /**
     * Holds both the Throwable and the flag exactly as passed; a replay shows the same error
     * object to any view that receives the queue later.
     */
    public class ShowErrorCommand extends ViewCommand<CheckoutStep2View>
    {
        public final Throwable throwable;
        public final boolean flag;

        ShowErrorCommand(Throwable throwable, boolean flag) {
            super("showError", AddToEndStrategy.class);
            this.throwable = throwable;
            this.flag = flag;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.showError(this.throwable, this.flag);
        }
    }

    @Override
    public void showError(Throwable throwable, boolean flag)
    {
        // Errors raised while no view is attached are still recorded here and are not dropped.
        CheckoutStep2View$$State.ShowErrorCommand showErrorCommand = new CheckoutStep2View$$State.ShowErrorCommand(throwable, flag);
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.showError(throwable, flag);
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * No arguments; its position relative to the loading and error commands in the queue decides
     * the order in which a later view receives them.
     */
    public class ShowContentCommand extends ViewCommand<CheckoutStep2View>
    {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showContent()
    {
        CheckoutStep2View$$State.ShowContentCommand showContentCommand = new CheckoutStep2View$$State.ShowContentCommand();
        this.mViewCommands.beforeApply(showContentCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.showContent();
        }

        this.mViewCommands.afterApply(showContentCommand);
    }

    /**
     * Replays the language check call with no arguments; any decision about the language is made
     * by the view itself.
     */
    public class CheckLangChangeCommand extends ViewCommand<CheckoutStep2View>
    {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.checkLangChange();
        }
    }

    @Override
    public void checkLangChange()
    {
        // Recorded even with no view attached, like every other command here.
        CheckoutStep2View$$State.CheckLangChangeCommand checkLangChangeCommand = new CheckoutStep2View$$State.CheckLangChangeCommand();
        this.mViewCommands.beforeApply(checkLangChangeCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.checkLangChange();
        }

        this.mViewCommands.afterApply(checkLangChangeCommand);
    }

    /**
     * The int is stored as given, with no range check here.
     */
    public class SetCurrentLangCommand extends ViewCommand<CheckoutStep2View>
    {
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.setCurrentLang(this.lang);
        }
    }

    @Override
    public void setCurrentLang(int lang)
    {
        // Each language value set is appended as its own entry, so a view receiving the queue sees
        // every value in sequence.
        CheckoutStep2View$$State.SetCurrentLangCommand setCurrentLangCommand = new CheckoutStep2View$$State.SetCurrentLangCommand(lang);
        this.mViewCommands.beforeApply(setCurrentLangCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.setCurrentLang(lang);
        }

        this.mViewCommands.afterApply(setCurrentLangCommand);
    }

    /**
     * Keeps the int passed to onLangChanged so a replay calls the view with that same value.
     */
    public class OnLangChangedCommand extends ViewCommand<CheckoutStep2View>
    {
        public final int lang;

        OnLangChangedCommand(int lang) {
            super("onLangChanged", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.onLangChanged(this.lang);
        }
    }

    @Override
    public void onLangChanged(int lang)
    {
        // Built the same way as SetCurrentLangCommand but calls a different view method, so the
        // two language calls keep their relative order in the queue.
        CheckoutStep2View$$State.OnLangChangedCommand onLangChangedCommand = new CheckoutStep2View$$State.OnLangChangedCommand(lang);
        this.mViewCommands.beforeApply(onLangChangedCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.onLangChanged(lang);
        }

        this.mViewCommands.afterApply(onLangChangedCommand);
    }

    /**
     * No-argument command that repeats updateTextLanguage on the view.
     */
    public class UpdateTextLanguageCommand extends ViewCommand<CheckoutStep2View>
    {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    @Override
    public void updateTextLanguage()
    {
        // Each call appends one entry, so repeated calls lead to repeated updates when the queue
        // is replayed.
        CheckoutStep2View$$State.UpdateTextLanguageCommand updateTextLanguageCommand = new CheckoutStep2View$$State.UpdateTextLanguageCommand();
        this.mViewCommands.beforeApply(updateTextLanguageCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.updateTextLanguage();
        }

        this.mViewCommands.afterApply(updateTextLanguageCommand);
    }

    /**
     * First of three gotoFragment command classes, one for each overload; the classes differ only
     * in how many arguments they carry.
     */
    public class GotoFragmentCommand extends ViewCommand<CheckoutStep2View>
    {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            // All three gotoFragment overloads use this same tag.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.gotoFragment(this.fragmentName);
        }
    }

    @Override
    public void gotoFragment(String fragmentName)
    {
        // The fragment name is passed unchanged to the command and to each view.
        CheckoutStep2View$$State.GotoFragmentCommand gotoFragmentCommand = new CheckoutStep2View$$State.GotoFragmentCommand(fragmentName);
        this.mViewCommands.beforeApply(gotoFragmentCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.gotoFragment(fragmentName);
        }

        this.mViewCommands.afterApply(gotoFragmentCommand);
    }

    /**
     * Adds the animate flag to the one-argument form; replay passes both values back exactly as
     * they were received.
     */
    public class GotoFragment1Command extends ViewCommand<CheckoutStep2View>
    {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.gotoFragment(this.fragmentName, this.animate);
        }
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate)
    {
        // Recorded and dispatched the same way as the one-argument overload, but stored as its own
        // command class.
        CheckoutStep2View$$State.GotoFragment1Command gotoFragment1Command = new CheckoutStep2View$$State.GotoFragment1Command(fragmentName, animate);
        this.mViewCommands.beforeApply(gotoFragment1Command);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.gotoFragment(fragmentName, animate);
        }

        this.mViewCommands.afterApply(gotoFragment1Command);
    }

    /**
     * Holds the Bundle by reference, so entries added to it after this call also appear when the
     * command is applied to a later view.
     */
    public class GotoFragment2Command extends ViewCommand<CheckoutStep2View>
    {
        public final String fragmentName;
        public final boolean animate;
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName,boolean animate, Bundle arguments) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.gotoFragment(this.fragmentName, this.animate, this.arguments);
        }
    }

    @Override
    public void gotoFragment(String fragmentName,boolean animate, Bundle arguments)
    {
        // Bundle, flag and name go to the command and to each view in the same order the interface
        // declares them.
        CheckoutStep2View$$State.GotoFragment2Command gotoFragment2Command = new CheckoutStep2View$$State.GotoFragment2Command(fragmentName, animate, arguments);
        this.mViewCommands.beforeApply(gotoFragment2Command);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }

        this.mViewCommands.afterApply(gotoFragment2Command);
    }

    /**
     * The field tag is the argument passed to popBackToFragment and is separate from the command's
     * own tag string set in the constructor.
     */
    public class PopBackToFragmentCommand extends ViewCommand<CheckoutStep2View>
    {
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.popBackToFragment(this.tag);
        }
    }

    @Override
    public void popBackToFragment(String tag)
    {
        // Queued like a navigation step; a later view receives it in order after any earlier
        // gotoFragment commands.
        CheckoutStep2View$$State.PopBackToFragmentCommand popBackToFragmentCommand = new CheckoutStep2View$$State.PopBackToFragmentCommand(tag);
        this.mViewCommands.beforeApply(popBackToFragmentCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.popBackToFragment(tag);
        }

        this.mViewCommands.afterApply(popBackToFragmentCommand);
    }

    /**
     * No-argument overload of popBackToFragment; it shares the popBackToFragment tag with the
     * string-argument command.
     */
    public class PopBackToFragment1Command extends ViewCommand<CheckoutStep2View>
    {
        PopBackToFragment1Command() {
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.popBackToFragment();
        }
    }

    @Override
    public void popBackToFragment()
    {
        // Calls the no-argument view method, with no tag string passed.
        CheckoutStep2View$$State.PopBackToFragment1Command popBackToFragment1Command = new CheckoutStep2View$$State.PopBackToFragment1Command();
        this.mViewCommands.beforeApply(popBackToFragment1Command);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.popBackToFragment();
        }

        this.mViewCommands.afterApply(popBackToFragment1Command);
    }

    /**
     * No-argument navigation command, appended like the others, so its position among queued
     * gotoFragment and popBack commands is kept.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<CheckoutStep2View>
    {
        PopBackToFirstFragmentCommand() {
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(CheckoutStep2View mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }

    @Override
    public void popBackToFirstFragment()
    {
        // Recorded before the view check, so a navigation request made while no view is attached
        // can still be received later.
        CheckoutStep2View$$State.PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new CheckoutStep2View$$State.PopBackToFirstFragmentCommand();
        this.mViewCommands.beforeApply(popBackToFirstFragmentCommand);
        if (this.mViews == null || this.mViews.isEmpty())
            return;

        Iterator<CheckoutStep2View> viewIterator = this.mViews.iterator();

        while (viewIterator.hasNext())
        {
            CheckoutStep2View mvpView = viewIterator.next();
            mvpView.popBackToFirstFragment();
        }

        // This is the last step of the record, dispatch, afterApply sequence that every override
        // in this class follows.
        this.mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }
}
