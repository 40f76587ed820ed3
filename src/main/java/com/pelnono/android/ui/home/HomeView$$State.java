/*
 * Records every HomeView call as a command object and forwards it to the attached views, so a view
 * that attaches later can be brought to the same state. Each public method builds its command and
 * hands it to the inherited command queue through beforeApply. It returns early when no view is
 * attached; otherwise it calls the same method on each attached view and then calls afterApply.
 * Each inner class holds one call's arguments in final fields and replays that call in apply. All
 * commands are tagged with their method name and use AddToEndSingleStrategy, so the queue keeps
 * only the latest call of each command type.
 */
package com.pelnono.android.ui.home;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.pelnono.android.model.HomeModel;

/**
 * Presenters talk to this object instead of a concrete view. It fans each call out to the views
 * held in the inherited mViews collection and keeps the replay queue in mViewCommands current.
 */
public class HomeView$$State extends MvpViewState<HomeView> implements HomeView
{
    @Override
    public void setData(HomeModel data)
    {
        // The command is queued before the view check, so data set while no view is attached is
        // still kept and delivered through apply once a view attaches.
        HomeView$$State.SetDataCommand setDataCommand = new HomeView$$State.SetDataCommand(data);
        mViewCommands.beforeApply(setDataCommand);

        // A null or empty set of views ends the call here; afterApply is skipped, but the command
        // stays queued from beforeApply.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.setData(data);
        }

        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void showLoading(boolean show)
    {
        // Example: showLoading(true) followed by showLoading(false) while no view is attached
        // leaves a single ShowLoadingCommand with show false in the queue, so a view attaching
        // afterwards only sees loading turned off.
        HomeView$$State.ShowLoadingCommand showLoadingCommand = new HomeView$$State.ShowLoadingCommand(show);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.showLoading(show);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(Throwable error, boolean canRetry)
    {
        // The command holds the same Throwable object and replays it unchanged; canRetry travels
        // with it, so the replayed error offers the same retry choice.
        HomeView$$State.ShowErrorCommand showErrorCommand = new HomeView$$State.ShowErrorCommand(error, canRetry);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.showError(error, canRetry);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showContent()
    {
        // showContent, showLoading and showError each use their own command class, so under the
        // single-per-type strategy they do not displace one another; the queue can hold the latest
        // of each, replayed in the order they were last called.
        HomeView$$State.ShowContentCommand showContentCommand = new HomeView$$State.ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    @Override
    public void checkLangChange()
    {
        // This command carries no arguments, so every queued copy is identical; calling it again
        // only moves it to the end of the queue.
        HomeView$$State.CheckLangChangeCommand checkLangChangeCommand = new HomeView$$State.CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    @Override
    public void setCurrentLang(int lang)
    {
        // The command keeps its own copy of the int, so a view attaching later receives the
        // language value from the latest call.
        HomeView$$State.SetCurrentLangCommand setCurrentLangCommand = new HomeView$$State.SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int newLanguage)
    {
        // onLangChanged and setCurrentLang are queued separately, so a late view receives both the
        // latest current language and the latest change notification.
        HomeView$$State.OnLangChangedCommand onLangChangedCommand = new HomeView$$State.OnLangChangedCommand(newLanguage);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.onLangChanged(newLanguage);
        }

        mViewCommands.afterApply(onLangChangedCommand);
    }

    @Override
    public void updateTextLanguage()
    {
        HomeView$$State.UpdateTextLanguageCommand updateTextLanguageCommand = new HomeView$$State.UpdateTextLanguageCommand();
        mViewCommands.beforeApply(updateTextLanguageCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    @Override
    public void gotoFragment(String fragmentName)
    {
        // The three gotoFragment overloads share the tag "gotoFragment" but build different
        // command classes (GotoFragmentCommand, GotoFragment1Command, GotoFragment2Command). A
        // call through one overload therefore does not replace a queued call made through another.
        HomeView$$State.GotoFragmentCommand gotoFragmentCommand = new HomeView$$State.GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate)
    {
        HomeView$$State.GotoFragment1Command gotoFragment1Command = new HomeView$$State.GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments)
    {
        // GotoFragment2Command holds the same Bundle object, so changes made to it after this call
        // show up when the command is replayed.
        HomeView$$State.GotoFragment2Command gotoFragment2Command = new HomeView$$State.GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.gotoFragment(fragmentName, animate, arguments);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    @Override
    public void popBackToFragment(String tag)
    {
        // Like gotoFragment, both popBackToFragment overloads share one tag yet have separate
        // command classes, so the version with a tag and the one without are kept apart in the
        // queue.
        HomeView$$State.PopBackToFragmentCommand popBackToFragmentCommand = new HomeView$$State.PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment()
    {
        HomeView$$State.PopBackToFragment1Command popBackToFragment1Command = new HomeView$$State.PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    @Override
    public void popBackToFirstFragment()
    {
        // Navigation commands are queued like any other, so a view attaching after this call also
        // has popBackToFirstFragment applied.
        HomeView$$State.PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new HomeView$$State.PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(HomeView view : mViews)
        {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * Each command class is a non-static inner class, so every instance also keeps a reference to
     * the HomeView$$State that created it; the constructors are package-private.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<HomeView>
    {
        PopBackToFirstFragmentCommand()
        {
            // The string passed to super is the command's tag, and the class object selects the
            // queue strategy that beforeApply applies.
            super("popBackToFirstFragment", AddToEndSingleStrategy.class);
        }

        /**
         * apply replays the recorded call on one view, using only the values captured at
         * construction.
         */
        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.popBackToFirstFragment();
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<HomeView>
    {
        PopBackToFragment1Command()
        {
            super("popBackToFragment", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<HomeView>
    {
        /**
         * Public final fields keep the call's arguments readable but fixed after construction.
         */
        public final String tag;

        PopBackToFragmentCommand(String tag)
        {
            super("popBackToFragment", AddToEndSingleStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.popBackToFragment(tag);
        }
    }

    public class GotoFragment2Command extends ViewCommand<HomeView>
    {
        public final String fragmentName;
        public final boolean animate;
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments)
        {
            super("gotoFragment", AddToEndSingleStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    public class GotoFragment1Command extends ViewCommand<HomeView>
    {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate)
        {
            super("gotoFragment", AddToEndSingleStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    public class GotoFragmentCommand extends ViewCommand<HomeView>
    {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName)
        {
            super("gotoFragment", AddToEndSingleStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.gotoFragment(fragmentName);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<HomeView>
    {
        UpdateTextLanguageCommand()
        {
            super("updateTextLanguage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.updateTextLanguage();
        }
    }

    public class OnLangChangedCommand extends ViewCommand<HomeView>
    {
        public final int newLanguage;

        OnLangChangedCommand(int newLanguage)
        {
            super("onLangChanged", AddToEndSingleStrategy.class);
            this.newLanguage = newLanguage;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.onLangChanged(newLanguage);
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<HomeView>
    {
        public final int lang;

        SetCurrentLangCommand(int lang)
        {
            super("setCurrentLang", AddToEndSingleStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.setCurrentLang(lang);
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<HomeView>
    {
        CheckLangChangeCommand()
        {
            super("checkLangChange", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.checkLangChange();
        }
    }

    public class ShowContentCommand extends ViewCommand<HomeView>
    {
        ShowContentCommand()
        {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<HomeView>
    {
        /**
         * Nothing here checks error, so any Throwable, including null, is stored and passed
         * through unchanged by apply.
         */
        public final Throwable error;
        public final boolean canRetry;

        ShowErrorCommand(Throwable error, boolean canRetry)
        {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
            this.canRetry = canRetry;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.showError(error, canRetry);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<HomeView>
    {
        public final boolean show;

        ShowLoadingCommand(boolean show)
        {
            super("showLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.showLoading(show);
        }
    }

    public class SetDataCommand extends ViewCommand<HomeView>
    {
        public final HomeModel data;

        SetDataCommand(HomeModel data)
        {
            super("setData", AddToEndSingleStrategy.class);
            // data is whatever HomeModel the caller passed, null included; replay hands the same
            // object back to the view.
            this.data = data;
        }

        @Override
        public void apply(HomeView mvpView)
        {
            mvpView.setData(data);
        }
    }
}
