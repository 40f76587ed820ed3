/*
 * Records every call the presenter makes on its view as a command and replays it, so a view that
 * attaches later, such as after recreation, gets the latest state. Each view method builds its
 * command, lets the command queue apply the command's strategy, forwards the call to every
 * attached view, and then tells the queue the command was applied. All commands here use
 * AddToEndSingleStrategy, which keeps only the newest command of each kind, at the end of the
 * queue. With no view attached, the call is only queued and is replayed later through the
 * command's apply method.
 */
package com.pelnono.android.ui.category;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;

public class CategoryListView$$State extends MvpViewState<com.pelnono.android.ui.category.CategoryListView> implements com.pelnono.android.ui.category.CategoryListView
{

    @Override
    public void setData(ArrayList<JCCategory> data)
    {
        SetDataCommand setDataCommand = new SetDataCommand(data);
        // beforeApply runs first so the command is queued even when no view is attached and the
        // method returns early.
        mViewCommands.beforeApply(setDataCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        // Every attached view gets the same call, in the iteration order of the view collection.
        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.setData(data);
        }

        // afterApply is reached only after the call went to at least one view.
        mViewCommands.afterApply(setDataCommand);
    }

    public class SetDataCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        public final ArrayList<JCCategory> data;

        SetDataCommand(ArrayList<JCCategory> data)
        {
            // Strategy example: after showLoading, setData, showContent and a second showLoading,
            // the queue holds setData, showContent, showLoading. A new view therefore replays the
            // data and content, then the loading state last.
            super("setData", AddToEndSingleStrategy.class);
            // The list is held by reference, so a replay passes the same list object the presenter
            // sent.
            this.data = data;
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            // apply is the replay path: it calls the view directly without touching the queue.
            mvpView.setData(data);
        }
    }

    @Override
    public void showLoading(boolean pullRefresh)
    {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullRefresh);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.showLoading(pullRefresh);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        /**
         * pullRefresh is kept so the replay shows the loading state the same way the live call
         * did.
         */
        public final boolean pullRefresh;

        ShowLoadingCommand(boolean pullRefresh)
        {
            super("showLoading", AddToEndSingleStrategy.class);
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            mvpView.showLoading(pullRefresh);
        }
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh)
    {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error, pullRefresh);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.showError(error, pullRefresh);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        /**
         * The Throwable stays held by the queued command until a later showError replaces it.
         */
        public final Throwable error;

        public final boolean pullRefresh;

        ShowErrorCommand(Throwable error, boolean pullRefresh)
        {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            mvpView.showError(error, pullRefresh);
        }
    }

    @Override
    public void showContent()
    {
        // Carries no arguments, so every queued copy would be identical; the strategy still keeps
        // just one.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    public class ShowContentCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        ShowContentCommand()
        {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            mvpView.showContent();
        }
    }

    @Override
    public void checkLangChange()
    {
        // Language calls go through the same queue, so a view attached later also replays the last
        // language call.
        CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    public class CheckLangChangeCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        CheckLangChangeCommand()
        {
            // CheckLangChange and UpdateTextLanguage carry no data; only their presence in the
            // queue is replayed.
            super("checkLangChange", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            mvpView.checkLangChange();
        }
    }

    @Override
    public void setCurrentLang(int language)
    {
        SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(language);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.setCurrentLang(language);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    public class SetCurrentLangCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        /**
         * A replay passes only the last language value set, not each earlier one.
         */
        public final int language;

        SetCurrentLangCommand(int language)
        {
            super("setCurrentLang", AddToEndSingleStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            mvpView.setCurrentLang(language);
        }
    }

    @Override
    public void onLangChanged(int newLanguage)
    {
        // On replay, CategoryListFragment.onLangChanged compares the value with its current
        // language, so a matching value causes no reload.
        OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(newLanguage);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.onLangChanged(newLanguage);
        }

        mViewCommands.afterApply(onLangChangedCommand);
    }

    public class OnLangChangedCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        public final int newLanguage;

        OnLangChangedCommand(int newLanguage)
        {
            super("onLangChanged", AddToEndSingleStrategy.class);
            this.newLanguage = newLanguage;
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            mvpView.onLangChanged(newLanguage);
        }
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

        for(com.pelnono.android.ui.category.CategoryListView view : mViews)
        {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    public class UpdateTextLanguageCommand extends ViewCommand<com.pelnono.android.ui.category.CategoryListView>
    {
        UpdateTextLanguageCommand()
        {
            super("updateTextLanguage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.category.CategoryListView mvpView)
        {
            mvpView.updateTextLanguage();
        }
    }
}
