/*
 * Records every call made on OrderDetailView as a command object and passes it on to each view
 * currently attached. Each interface method builds a command holding its arguments and hands it to
 * mViewCommands.beforeApply, where AddToEndStrategy appends it to the queue. If any views are in
 * mViews, the method then calls the same method on each of them and finishes with afterApply. The
 * queue fills even when no view is attached, so a view that attaches later can be brought up to
 * date by running each queued command's apply in order. All methods share the inherited mViews and
 * mViewCommands fields.
 */
package com.pelnono.android.ui.order;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.pelnono.android.model.OrderDetailModel;

import java.util.Iterator;

/**
 * Acts as an OrderDetailView, so a caller holding it reaches real views only through these
 * overrides. Every interface method follows the same record-then-forward pattern. Each method,
 * overloads included, has its own inner command class that keeps the arguments needed to repeat
 * the call.
 */
public class OrderDetailView$$State extends MvpViewState<OrderDetailView> implements OrderDetailView {
    @Override
    public void requestAuthentication() {
        // The command is built even when no view is attached, because it is the only record that a
        // later view must be asked to authenticate.
        OrderDetailView$$State.RequestAuthenticationCommand requestAuthenticationCommand = new OrderDetailView$$State.RequestAuthenticationCommand();
        // beforeApply runs the command's AddToEndStrategy, which appends it to the end of the
        // queue in mViewCommands. This happens before the attached-view check and regardless of
        // its outcome.
        this.mViewCommands.beforeApply(requestAuthenticationCommand);
        // With a null or empty view set nothing is called now, and the queued command is what
        // reaches the next view to attach.
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.requestAuthentication();
            }

            // afterApply is reached only when live views ran the call, so with no attached view
            // only beforeApply touches the queue.
            this.mViewCommands.afterApply(requestAuthenticationCommand);
        }

    }

    @Override
    public void setData(OrderDetailModel model) {
        // The command stores the model reference it receives, so a later replay hands views that
        // same object in whatever state it is in by then.
        OrderDetailView$$State.SetDataCommand setDataCommand = new OrderDetailView$$State.SetDataCommand(model);
        this.mViewCommands.beforeApply(setDataCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                // Every attached view receives the identical model instance, not a per-view copy
                // made here.
                view.setData(model);
            }

            this.mViewCommands.afterApply(setDataCommand);
        }

    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // pullRefresh is captured so a replay repeats the same kind of loading display.
        // AddToEndStrategy only appends, so calls pile up: showLoading, showContent, showLoading
        // leaves three commands, and a newly attached view runs all three and ends in the loading
        // state.
        OrderDetailView$$State.ShowLoadingCommand showLoadingCommand = new OrderDetailView$$State.ShowLoadingCommand(pullRefresh);
        this.mViewCommands.beforeApply(showLoadingCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.showLoading(pullRefresh);
            }

            this.mViewCommands.afterApply(showLoadingCommand);
        }

    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        // The command keeps the Throwable, so a view that attaches after a failure is shown that
        // same error object again when the queue is replayed.
        OrderDetailView$$State.ShowErrorCommand showErrorCommand = new OrderDetailView$$State.ShowErrorCommand(error, pullRefresh);
        this.mViewCommands.beforeApply(showErrorCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.showError(error, pullRefresh);
            }

            this.mViewCommands.afterApply(showErrorCommand);
        }

    }

    @Override
    public void showContent() {
        // Takes no arguments, so the command only marks where in the sequence of loading and error
        // commands the content state was requested.
        OrderDetailView$$State.ShowContentCommand showContentCommand = new OrderDetailView$$State.ShowContentCommand();
        this.mViewCommands.beforeApply(showContentCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.showContent();
            }

            this.mViewCommands.afterApply(showContentCommand);
        }

    }

    @Override
    public void checkLangChange() {
        // checkLangChange, setCurrentLang, onLangChanged and updateTextLanguage each queue their
        // own command. Their relative order is therefore kept when a new view replays them.
        OrderDetailView$$State.CheckLangChangeCommand checkLangChangeCommand = new OrderDetailView$$State.CheckLangChangeCommand();
        this.mViewCommands.beforeApply(checkLangChangeCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.checkLangChange();
            }

            this.mViewCommands.afterApply(checkLangChangeCommand);
        }

    }

    @Override
    public void setCurrentLang(int language) {
        // The int language is stored in the command exactly as given, and no range or validity
        // check happens on this path.
        OrderDetailView$$State.SetCurrentLangCommand setCurrentLangCommand = new OrderDetailView$$State.SetCurrentLangCommand(language);
        this.mViewCommands.beforeApply(setCurrentLangCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.setCurrentLang(language);
            }

            this.mViewCommands.afterApply(setCurrentLangCommand);
        }

    }

    @Override
    public void onLangChanged(int language) {
        // The value is recorded separately from setCurrentLang's command, so both calls replay
        // even when they carry the same number.
        OrderDetailView$$State.OnLangChangedCommand onLangChangedCommand = new OrderDetailView$$State.OnLangChangedCommand(language);
        this.mViewCommands.beforeApply(onLangChangedCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.onLangChanged(language);
            }

            this.mViewCommands.afterApply(onLangChangedCommand);
        }

    }

    @Override
    public void updateTextLanguage() {
        // With no arguments, each call still adds one more command, so two calls in a row replay
        // twice.
        OrderDetailView$$State.UpdateTextLanguageCommand updateTextLanguageCommand = new OrderDetailView$$State.UpdateTextLanguageCommand();
        this.mViewCommands.beforeApply(updateTextLanguageCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.updateTextLanguage();
            }

            this.mViewCommands.afterApply(updateTextLanguageCommand);
        }

    }

    @Override
    public void gotoFragment(String fragmentName) {
        // The three gotoFragment overloads map to three command classes that all pass the tag
        // "gotoFragment". AddToEndStrategy appends regardless of tag, so none of them replaces
        // another.
        OrderDetailView$$State.GotoFragmentCommand gotoFragmentCommand = new OrderDetailView$$State.GotoFragmentCommand(fragmentName);
        this.mViewCommands.beforeApply(gotoFragmentCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.gotoFragment(fragmentName);
            }

            this.mViewCommands.afterApply(gotoFragmentCommand);
        }

    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        // animate is recorded next to the fragment name so a replay repeats the same transition
        // choice.
        OrderDetailView$$State.GotoFragment1Command gotoFragment1Command = new OrderDetailView$$State.GotoFragment1Command(fragmentName, animate);
        this.mViewCommands.beforeApply(gotoFragment1Command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.gotoFragment(fragmentName, animate);
            }

            this.mViewCommands.afterApply(gotoFragment1Command);
        }

    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // The command holds the same Bundle reference it was given, so changes made to that Bundle
        // after this call are what a replaying view receives.
        OrderDetailView$$State.GotoFragment2Command gotoFragment2Command = new OrderDetailView$$State.GotoFragment2Command(fragmentName, animate, arguments);
        this.mViewCommands.beforeApply(gotoFragment2Command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.gotoFragment(fragmentName, animate, arguments);
            }

            this.mViewCommands.afterApply(gotoFragment2Command);
        }

    }

    @Override
    public void popBackToFragment(String tag) {
        // This and the no-argument popBackToFragment queue different command classes under the
        // shared tag "popBackToFragment".
        OrderDetailView$$State.PopBackToFragmentCommand popBackToFragmentCommand = new OrderDetailView$$State.PopBackToFragmentCommand(tag);
        this.mViewCommands.beforeApply(popBackToFragmentCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.popBackToFragment(tag);
            }

            this.mViewCommands.afterApply(popBackToFragmentCommand);
        }

    }

    @Override
    public void popBackToFragment() {
        // Navigation calls are queued like display calls, so a view attaching later replays each
        // pop and goto in the order they were made.
        OrderDetailView$$State.PopBackToFragment1Command popBackToFragment1Command = new OrderDetailView$$State.PopBackToFragment1Command();
        this.mViewCommands.beforeApply(popBackToFragment1Command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.popBackToFragment();
            }

            this.mViewCommands.afterApply(popBackToFragment1Command);
        }

    }

    @Override
    public void popBackToFirstFragment() {
        // Like the other navigation methods, it is forwarded to every attached view, so with two
        // views attached both perform the pop.
        OrderDetailView$$State.PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new OrderDetailView$$State.PopBackToFirstFragmentCommand();
        this.mViewCommands.beforeApply(popBackToFirstFragmentCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator<OrderDetailView> iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                OrderDetailView view = iterator.next();
                view.popBackToFirstFragment();
            }

            this.mViewCommands.afterApply(popBackToFirstFragmentCommand);
        }

    }

    /**
     * The command classes are non-static inner classes, so each instance is tied to the state
     * object that created it. Their constructors are package-private, so only code in this package
     * can create them.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<OrderDetailView> {
        PopBackToFirstFragmentCommand() {
            // The tag string and strategy class go to ViewCommand. The strategy class decides how
            // beforeApply and afterApply treat the queue.
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        /**
         * apply is the replay path: it repeats the original call on one view, while the outer
         * method forwards to all views at once.
         */
        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<OrderDetailView> {
        PopBackToFragment1Command() {
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<OrderDetailView> {
        /**
         * Public final fields expose the captured arguments without allowing them to be reassigned
         * after construction.
         */
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.popBackToFragment(this.tag);
        }
    }

    public class GotoFragment2Command extends ViewCommand<OrderDetailView> {
        public final String fragmentName;
        public final boolean animate;
        /**
         * May be null. The value is passed through untouched, and the outer method does no null
         * check.
         */
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
            // The tag is shared with GotoFragmentCommand and GotoFragment1Command; only the class
            // and fields tell the overloads apart.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.gotoFragment(this.fragmentName, this.animate, this.arguments);
        }
    }

    public class GotoFragment1Command extends ViewCommand<OrderDetailView> {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.gotoFragment(this.fragmentName, this.animate);
        }
    }

    public class GotoFragmentCommand extends ViewCommand<OrderDetailView> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.gotoFragment(this.fragmentName);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<OrderDetailView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public class OnLangChangedCommand extends ViewCommand<OrderDetailView> {
        /**
         * Both this and SetCurrentLangCommand hold an int named language, but they replay through
         * different view methods.
         */
        public final int language;

        OnLangChangedCommand(int language) {
            super("onLangChanged", AddToEndStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.onLangChanged(this.language);
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<OrderDetailView> {
        public final int language;

        SetCurrentLangCommand(int language) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.setCurrentLang(this.language);
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<OrderDetailView> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.checkLangChange();
        }
    }

    public class ShowContentCommand extends ViewCommand<OrderDetailView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<OrderDetailView> {
        /**
         * Whatever was passed, including null, is replayed unchanged.
         */
        public final Throwable error;
        public final boolean pullRefresh;

        ShowErrorCommand(Throwable error, boolean pullRefresh) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showError(this.error, this.pullRefresh);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<OrderDetailView> {
        public final boolean pullRefresh;

        ShowLoadingCommand(boolean pullRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showLoading(this.pullRefresh);
        }
    }

    public class SetDataCommand extends ViewCommand<OrderDetailView> {
        /**
         * A null model is stored and replayed as null, because no check is made here.
         */
        public final OrderDetailModel model;

        SetDataCommand(OrderDetailModel model) {
            super("setData", AddToEndStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.setData(this.model);
        }
    }

    /**
     * The command carries no data; replaying it simply calls requestAuthentication on the
     * attaching view.
     */
    public class RequestAuthenticationCommand extends ViewCommand<OrderDetailView> {
        RequestAuthenticationCommand() {
            super("requestAuthentication", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.requestAuthentication();
        }
    }
}
