/*
 * Records each call made on AccountDetailView and forwards it to the attached views, so a view
 * that attaches later, such as after recreation, can be put into the same state. Each interface
 * method wraps its arguments in its own ViewCommand subclass and queues it with
 * mViewCommands.beforeApply. It then calls the same method on every view in mViews and finally
 * calls afterApply. Every command uses AddToEndSingleStrategy: the queue holds at most one command
 * of each class, and a new one replaces the old copy at the end.
 */
package com.pelnono.android.ui.accountdetail;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.pelnono.android.model.CustomerDetailModel;

/**
 * Implements AccountDetailView so the presenter can call view methods on it whether or not a view
 * is attached.
 */
public class AccountDetailView$$State
        extends MvpViewState<AccountDetailView>
        implements AccountDetailView {

    /**
     * Holds the mode argument so the same setMode call can be replayed. The name passed to super
     * tags the command, and the strategy class decides how it is queued.
     */
    public class SetModeCommand extends ViewCommand<AccountDetailView> {
        public final int mode;

        SetModeCommand(int mode) {
            super("setMode", AddToEndSingleStrategy.class);
            this.mode = mode;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.setMode(mode);
        }
    }

    /**
     * Queues before forwarding, so the command is recorded even with no view attached. For
     * example, setMode(MODE_VIEW) then setMode(MODE_EDIT) leaves only the MODE_EDIT command, and a
     * view attaching later gets setMode(1) once.
     */
    @Override
    public void setMode(int mode) {
        SetModeCommand command = new SetModeCommand(mode);
        mViewCommands.beforeApply(command);

        // Returning here also skips afterApply, but the command is already queued for replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        // Attached views get the call directly; a command's apply method is used only when the
        // queue is replayed to a view.
        for(AccountDetailView view : mViews) {
            view.setMode(mode);
        }

        // Reached only when at least one view was notified.
        mViewCommands.afterApply(command);
    }

    /**
     * Show and hide overlay are separate classes, so both can sit in the queue, and each call
     * moves its own command to the end. Show followed by hide leaves the queue as show, hide, so a
     * reattached view ends with the overlay hidden.
     */
    public class ShowOverlayLoadingCommand extends ViewCommand<AccountDetailView> {
        ShowOverlayLoadingCommand() {
            super("showOverlayLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.showOverlayLoading();
        }
    }

    @Override
    public void showOverlayLoading() {
        ShowOverlayLoadingCommand command = new ShowOverlayLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.showOverlayLoading();
        }

        mViewCommands.afterApply(command);
    }

    public class HideOverlayLoadingCommand extends ViewCommand<AccountDetailView> {
        HideOverlayLoadingCommand() {
            super("hideOverlayLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.hideOverlayLoading();
        }
    }

    @Override
    public void hideOverlayLoading() {
        HideOverlayLoadingCommand command = new HideOverlayLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.hideOverlayLoading();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Has no arguments, so the queue keeps one copy however often it is called, and a replay
     * repeats the request once.
     */
    public class RequestAuthenticationCommand extends ViewCommand<AccountDetailView> {
        RequestAuthenticationCommand() {
            super("requestAuthentication", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.requestAuthentication();
        }
    }

    @Override
    public void requestAuthentication() {
        RequestAuthenticationCommand command = new RequestAuthenticationCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.requestAuthentication();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Keeps a reference to the given CustomerDetailModel rather than a copy, so a replay hands the
     * view the same object the presenter passed.
     */
    public class SetDataCommand extends ViewCommand<AccountDetailView> {
        public final CustomerDetailModel data;

        SetDataCommand(CustomerDetailModel data) {
            super("setData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.setData(data);
        }
    }

    /**
     * A new setData drops the earlier SetDataCommand and goes to the end of the queue, after any
     * mode or content commands queued before it.
     */
    @Override
    public void setData(CustomerDetailModel data) {
        SetDataCommand command = new SetDataCommand(data);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.setData(data);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Only the show value of the latest call survives in the queue.
     */
    public class ShowLoadingCommand extends ViewCommand<AccountDetailView> {
        public final boolean show;

        ShowLoadingCommand(boolean show) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.showLoading(show);
        }
    }

    @Override
    public void showLoading(boolean show) {
        ShowLoadingCommand command = new ShowLoadingCommand(show);
        mViewCommands.beforeApply(command);

        // Same early return as every method here: with mViews null or empty, the call reaches no
        // view until replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.showLoading(show);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Stores the Throwable and silent flag as passed, null included. A later successful load does
     * not remove this command because the content and loading commands are other classes, so
     * replay order decides what a reattached view shows last.
     */
    public class ShowErrorCommand extends ViewCommand<AccountDetailView> {
        public final Throwable error;
        public final boolean silent;

        ShowErrorCommand(Throwable error, boolean silent) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
            this.silent = silent;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.showError(error, silent);
        }
    }

    @Override
    public void showError(Throwable error, boolean silent) {
        ShowErrorCommand command = new ShowErrorCommand(error, silent);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.showError(error, silent);
        }

        mViewCommands.afterApply(command);
    }

    public class ShowContentCommand extends ViewCommand<AccountDetailView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * On a successful load the presenter calls this after setData and setMode, so in the queue it
     * follows them and runs after them on replay.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The language commands come from interfaces AccountDetailView extends and are queued the same
     * way as the account commands.
     */
    public class CheckLangChangeCommand extends ViewCommand<AccountDetailView> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.checkLangChange();
        }
    }

    @Override
    public void checkLangChange() {
        CheckLangChangeCommand command = new CheckLangChangeCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Stores lang as given; a later setCurrentLang replaces this command in the queue.
     */
    public class SetCurrentLangCommand extends ViewCommand<AccountDetailView> {
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", AddToEndSingleStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.setCurrentLang(lang);
        }
    }

    @Override
    public void setCurrentLang(int lang) {
        SetCurrentLangCommand command = new SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Its class is separate from SetCurrentLangCommand, so both the current language and the last
     * change notice are kept and replayed.
     */
    public class OnLangChangedCommand extends ViewCommand<AccountDetailView> {
        public final int lang;

        OnLangChangedCommand(int lang) {
            super("onLangChanged", AddToEndSingleStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.onLangChanged(lang);
        }
    }

    @Override
    public void onLangChanged(int lang) {
        OnLangChangedCommand command = new OnLangChangedCommand(lang);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.onLangChanged(lang);
        }

        mViewCommands.afterApply(command);
    }

    public class UpdateTextLanguageCommand extends ViewCommand<AccountDetailView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    @Override
    public void updateTextLanguage() {
        UpdateTextLanguageCommand command = new UpdateTextLanguageCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The three gotoFragment overloads share the tag gotoFragment but use three command classes,
     * so the strategy keeps one of each. A call to one overload does not drop a queued call to
     * another.
     */
    public class GotoFragmentCommand extends ViewCommand<AccountDetailView> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndSingleStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    @Override
    public void gotoFragment(String fragmentName) {
        // Replaces only an earlier single-argument gotoFragment command in the queue.
        GotoFragmentCommand command = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(command);
    }

    public class GotoFragment1Command extends ViewCommand<AccountDetailView> {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            super("gotoFragment", AddToEndSingleStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        GotoFragment1Command command = new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the same Bundle instance it was given, so changes made to that Bundle after the call
     * show up when the command is replayed.
     */
    public class GotoFragment2Command extends ViewCommand<AccountDetailView> {
        public final String fragmentName;
        public final boolean animate;
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
            super("gotoFragment", AddToEndSingleStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        GotoFragment2Command command = new GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.gotoFragment(fragmentName, animate, arguments);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The two popBackToFragment overloads also have their own classes and are queued independently
     * of each other.
     */
    public class PopBackToFragmentCommand extends ViewCommand<AccountDetailView> {
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndSingleStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    @Override
    public void popBackToFragment(String tag) {
        PopBackToFragmentCommand command = new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(command);
    }

    public class PopBackToFragment1Command extends ViewCommand<AccountDetailView> {
        PopBackToFragment1Command() {
            super("popBackToFragment", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    @Override
    public void popBackToFragment() {
        PopBackToFragment1Command command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Navigation commands are queued like state commands, so a view that attaches later also
     * replays the last queued pop back to the first fragment.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<AccountDetailView> {
        PopBackToFirstFragmentCommand() {
            super("popBackToFirstFragment", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AccountDetailView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }

    @Override
    public void popBackToFirstFragment() {
        PopBackToFirstFragmentCommand command = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        
        for(AccountDetailView view : mViews) {
            view.popBackToFirstFragment();
        }

        // As in every method here, this runs only after at least one view has received the call.
        mViewCommands.afterApply(command);
    }

}
