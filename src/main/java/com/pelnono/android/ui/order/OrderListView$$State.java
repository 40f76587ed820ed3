/*
 * Records and relays each call made on an OrderListView, so attached views get it now and views
 * attached later get it on replay. Each interface method wraps its arguments in a matching
 * ViewCommand and passes it to mViewCommands.beforeApply, where AddToEndStrategy appends it to the
 * stored queue. The method then forwards the call to every view in mViews and calls afterApply.
 * The nested command classes hold the captured arguments, and their apply method repeats the same
 * call on one view during restore.
 */
package com.pelnono.android.ui.order;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.rendavio.jancartapi2.Model.JCOrder;

import java.util.ArrayList;

/**
 * The state object itself implements OrderListView, so a presenter can call it as if it were the
 * view. mViews and mViewCommands are inherited from MvpViewState.
 */
public class OrderListView$$State extends MvpViewState<com.pelnono.android.ui.order.OrderListView> implements com.pelnono.android.ui.order.OrderListView
{

    @Override
    public void requestAuthentication()
    {
        // The command is built and recorded before the view check, so it is kept even when no view
        // is attached.
        RequestAuthenticationCommand requestAuthenticationCommand = new RequestAuthenticationCommand();
        mViewCommands.beforeApply(requestAuthenticationCommand);

        // With no views attached, the command stays queued from beforeApply and afterApply is
        // skipped. The same check appears in every method below.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            // Every attached view gets the live call directly; the stored command is only used for
            // later replay.
            view.requestAuthentication();
        }

        // afterApply gives the strategy a chance to act after delivery. AddToEndStrategy leaves
        // the queue unchanged here, so the command stays available for views that attach later.
        mViewCommands.afterApply(requestAuthenticationCommand);
    }

    @Override
    public void setData(ArrayList<JCOrder> data)
    {
        // SetDataCommand stores the same list reference it is given, so changes made to that list
        // after this call also show up when the command is replayed.
        SetDataCommand setDataCommand = new SetDataCommand(data);
        // AddToEndStrategy appends without removing earlier entries. Calling setData three times
        // therefore leaves three SetDataCommands, which a newly attached view receives in that
        // order.
        mViewCommands.beforeApply(setDataCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.setData(data);
        }

        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void showLoading(boolean loading)
    {
        // Both true and false calls are queued. If showLoading(true) and then showLoading(false)
        // happen before attach, a new view is shown loading and then not loading.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(loading);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.showLoading(loading);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(Throwable throwable, boolean isRetryable)
    {
        // The throwable and the retry flag are captured together, so a replayed error keeps the
        // same retry choice.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(throwable, isRetryable);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.showError(throwable, isRetryable);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showContent()
    {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    @Override
    public void checkLangChange()
    {
        // A call with no arguments still creates a fresh command each time, so repeated calls are
        // replayed the same number of times.
        CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    @Override
    public void setCurrentLang(int lang)
    {
        // The int language value is passed through unchanged, both to live views and to the stored
        // command.
        SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int lang)
    {
        // onLangChanged is queued separately from setCurrentLang, so each is replayed in the order
        // the two were called.
        OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(lang);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.onLangChanged(lang);
        }

        mViewCommands.afterApply(onLangChangedCommand);
    }

    @Override
    public void updateTextLanguage()
    {
        UpdateTextLanguageCommand updateTextLanguageCommand = new UpdateTextLanguageCommand();
        mViewCommands.beforeApply(updateTextLanguageCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    @Override
    public void gotoFragment(String fragmentName)
    {
        // Each of the three gotoFragment overloads has its own command class because they carry
        // different arguments. All three register under the tag "gotoFragment".
        GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate)
    {
        // The class name ends in 1 only to tell this overload apart from the other gotoFragment
        // command classes.
        GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments)
    {
        // The Bundle is stored by reference, so the replayed navigation gets the same arguments
        // object that was passed here.
        GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.gotoFragment(fragmentName, animate, arguments);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    @Override
    public void popBackToFragment(String tag)
    {
        // This overload and the no-argument popBackToFragment share the tag "popBackToFragment".
        // They differ only in the command class and its fields.
        PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment()
    {
        PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    @Override
    public void popBackToFirstFragment()
    {
        // Navigation commands are queued like the others, so a view attached later replays every
        // recorded navigation step in call order.
        PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.order.OrderListView view : mViews)
        {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * The command classes are inner, not static, so each instance holds a reference to this state
     * object. Their constructors are package-private, so outside the package they can only be
     * created through the state methods above.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        PopBackToFirstFragmentCommand()
        {
            // The first super argument is the command's tag, and the second is the strategy class
            // that decides how the queue changes.
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // apply is the replay path: it repeats on one restoring view the call that was
            // recorded.
            mvpView.popBackToFirstFragment();
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        PopBackToFragment1Command()
        {
            // This uses the same tag as PopBackToFragmentCommand but carries no tag field, so
            // replay calls the no-argument overload.
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        /**
         * The fragment tag is kept exactly as given and passed back on replay.
         */
        public final String tag;

        PopBackToFragmentCommand(String tag)
        {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // Replay goes through the one-argument overload, matching the call that created this
            // command.
            mvpView.popBackToFragment(tag);
        }
    }

    public class GotoFragment2Command extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final String fragmentName;

        public final boolean animate;

        /**
         * The final fields make each command keep the arguments of its original call for as long
         * as it stays queued.
         */
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments)
        {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // All three arguments go back in their original order, so replay picks the
            // three-argument overload.
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    public class GotoFragment1Command extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final String fragmentName;

        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate)
        {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // Replay calls the two-argument overload, keeping the animate flag from the original
            // call.
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    public class GotoFragmentCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName)
        {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // Replay calls the one-argument overload, with no animate flag or Bundle.
            mvpView.gotoFragment(fragmentName);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        UpdateTextLanguageCommand()
        {
            // updateTextLanguage carries no arguments, so only the tag and strategy identify this
            // command.
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            mvpView.updateTextLanguage();
        }
    }

    public class OnLangChangedCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final int lang;

        OnLangChangedCommand(int lang)
        {
            super("onLangChanged", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // The stored lang value is replayed unchanged to onLangChanged.
            mvpView.onLangChanged(lang);
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final int lang;

        SetCurrentLangCommand(int lang)
        {
            super("setCurrentLang", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // The stored lang value is replayed unchanged to setCurrentLang, separate from any
            // onLangChanged command in the queue.
            mvpView.setCurrentLang(lang);
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        CheckLangChangeCommand()
        {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // checkLangChange is replayed as a plain call with no stored data.
            mvpView.checkLangChange();
        }
    }

    public class ShowContentCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        ShowContentCommand()
        {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // showContent is replayed as a plain call, in its place relative to queued loading and
            // error commands.
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final Throwable throwable;

        public final boolean isRetryable;

        ShowErrorCommand(Throwable throwable, boolean isRetryable)
        {
            super("showError", AddToEndStrategy.class);
            this.throwable = throwable;
            this.isRetryable = isRetryable;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // Replay passes the stored throwable and retry flag together, in the same order as the
            // interface method.
            mvpView.showError(throwable, isRetryable);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final boolean loading;

        ShowLoadingCommand(boolean loading)
        {
            super("showLoading", AddToEndStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // The loading flag stored at call time is what a restoring view receives.
            mvpView.showLoading(loading);
        }
    }

    public class SetDataCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        public final ArrayList<JCOrder> data;

        SetDataCommand(ArrayList<JCOrder> data)
        {
            super("setData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // Replay hands over the stored list reference, not a snapshot of its contents when
            // setData was called.
            mvpView.setData(data);
        }
    }

    public class RequestAuthenticationCommand extends ViewCommand<com.pelnono.android.ui.order.OrderListView>
    {
        RequestAuthenticationCommand()
        {
            super("requestAuthentication", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.order.OrderListView mvpView)
        {
            // requestAuthentication carries no data, so replay repeats the bare call once per
            // queued command.
            mvpView.requestAuthentication();
        }
    }
}
