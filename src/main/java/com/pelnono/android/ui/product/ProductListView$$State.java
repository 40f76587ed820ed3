/*
 * Records each call the presenter makes on a product-list view and forwards it to every attached
 * view, so that a view attaching later can be brought to the same state by replaying the record.
 * Each interface method wraps its arguments in a matching ViewCommand and hands it to the
 * inherited command queue. It then calls the same method directly on each view in mViews. The
 * class passed to each command's constructor picks the queue strategy; every command here names
 * AddToEndStrategy, so each call is appended and kept in call order. The nested command classes
 * only hold the arguments and replay them through apply.
 */
package com.pelnono.android.ui.product;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.pelnono.android.model.WifiProductModel;

import java.util.ArrayList;

@SuppressWarnings("all")
public class ProductListView$$State extends MvpViewState<ProductListView> implements ProductListView {

    @Override
    public void loadMoreData(int page) {
        // The command is built before the view check so the call is recorded even when no view is
        // attached; every method below uses this same order.
        LoadMoreDataCommand loadMoreDataCommand= new LoadMoreDataCommand(page);
        // beforeApply runs first; with AddToEndStrategy it appends the command, so after
        // loadMoreData(1) and loadMoreData(2) a newly attached view replays both, page 1 then page
        // 2.
        mViewCommands.beforeApply(loadMoreDataCommand);

        // With no attached views the method returns here, after the command is queued but before
        // afterApply. The queued command is what the view receives once it attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Attached views get the live call directly rather than through the command's apply.
        for (ProductListView view : mViews) {
            view.loadMoreData(page);
        }

        // afterApply is reached only when at least one view was called, which lets the strategy
        // act after delivery.
        mViewCommands.afterApply(loadMoreDataCommand);
    }

    @Override
    public void addMoreData(ArrayList<WifiProductModel> data) {
        // The command stores the caller's list reference, not a copy, so if that list changes
        // later, a replay to a new view sees the changed contents.
        AddMoreDataCommand addMoreDataCommand= new AddMoreDataCommand(data);
        mViewCommands.beforeApply(addMoreDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.addMoreData(data);
        }

        mViewCommands.afterApply(addMoreDataCommand);
    }

    @Override
    public void setIsLoadingMore(boolean isLoadingMore) {
        // Both true and false calls are queued, so a replay runs through every toggle in order and
        // ends on the last value passed.
        SetIsLoadingMoreCommand setIsLoadingMoreCommand= new SetIsLoadingMoreCommand(isLoadingMore);
        mViewCommands.beforeApply(setIsLoadingMoreCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.setIsLoadingMore(isLoadingMore);
        }

        mViewCommands.afterApply(setIsLoadingMoreCommand);
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        // A replay ends on the last queued value; setHasMoreData(true) followed by
        // setHasMoreData(false) leaves a newly attached view at false.
        SetHasMoreDataCommand setHasMoreDataCommand= new SetHasMoreDataCommand(hasMoreData);
        mViewCommands.beforeApply(setHasMoreDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.setHasMoreData(hasMoreData);
        }

        mViewCommands.afterApply(setHasMoreDataCommand);
    }

    @Override
    public void setData(ArrayList<WifiProductModel> data) {
        // Because AddToEndStrategy does not drop earlier entries, a replay delivers every setData
        // and addMoreData call in the order they were made, not only the latest list.
        SetDataCommand setDataCommand= new SetDataCommand(data);
        mViewCommands.beforeApply(setDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.setData(data);
        }

        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // pullRefresh travels inside the command, so a replayed showLoading passes the view the
        // same flag as the original call.
        ShowLoadingCommand showLoadingCommand= new ShowLoadingCommand(pullRefresh);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.showLoading(pullRefresh);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        // The Throwable stays referenced by the queued command for as long as the queue keeps it,
        // and it is passed again on each replay.
        ShowErrorCommand showErrorCommand= new ShowErrorCommand(error, pullRefresh);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.showError(error,pullRefresh);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showContent() {
        // Commands without arguments still get a new instance per call, so three showContent calls
        // leave three entries in the queue.
        ShowContentCommand showContentCommand= new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    @Override
    public void checkLangChange() {
        CheckLangChangeCommand checkLangChangeCommand= new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    @Override
    public void setCurrentLang(int lang) {
        // The int is copied into the command, so unlike the list commands a replay always uses the
        // value given at call time.
        SetCurrentLangCommand setCurrentLangCommand= new SetCurrentLangCommand(lang);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.setCurrentLang(lang);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int newLanguage) {
        OnLangChangedCommand onLangChangedCommand= new OnLangChangedCommand(newLanguage);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.onLangChanged(newLanguage);
        }

        mViewCommands.afterApply(onLangChangedCommand);
    }

    @Override
    public void updateTextLanguage() {
        UpdateTextLanguageCommand updateTextLanguageCommand= new UpdateTextLanguageCommand();
        mViewCommands.beforeApply(updateTextLanguageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    @Override
    public void gotoFragment(String fragmentName) {
        // Each gotoFragment overload has its own command class, so a replay calls the same
        // overload that was called live.
        GotoFragmentCommand gotoFragmentCommand= new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        GotoFragment1Command gotoFragment1Command= new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.gotoFragment(fragmentName,animate);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle arguments) {
        // The Bundle reference is stored as given, and a replay hands the view that same Bundle
        // object.
        GotoFragment2Command gotoFragment2Command= new GotoFragment2Command(fragmentName, animate, arguments);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.gotoFragment(fragmentName,animate,arguments);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    @Override
    public void popBackToFragment(String tag) {
        PopBackToFragmentCommand popBackToFragmentCommand= new PopBackToFragmentCommand(tag);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.popBackToFragment(tag);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment() {
        // This overload queues PopBackToFragment1Command, which carries no tag, so it stays
        // distinct from the tagged overload on replay.
        PopBackToFragment1Command popBackToFragment1Command= new PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    @Override
    public void popBackToFirstFragment() {
        PopBackToFirstFragmentCommand popBackToFirstFragmentCommand= new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ProductListView view : mViews) {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * Replays popBackToFirstFragment on whichever view the queue passes to apply; it carries no
     * arguments.
     */
    public class PopBackToFirstFragmentCommand extends ViewCommand<ProductListView> {
        PopBackToFirstFragmentCommand() {
            // The first constructor argument is the command's tag, here the method name; the
            // second names the strategy that governs it in the queue.
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<ProductListView> {
        PopBackToFragment1Command() {
            // Shares the tag "popBackToFragment" with PopBackToFragmentCommand; only the class
            // tells the no-argument overload apart from the one taking a tag.
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<ProductListView> {
        /**
         * Final, so a queued command always replays the tag it was created with.
         */
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    public class GotoFragment2Command extends ViewCommand<ProductListView> {
        public final String fragmentName;
        public final boolean animate;
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
            // All three gotoFragment commands use the tag "gotoFragment"; the arguments held
            // decide which overload apply calls.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.gotoFragment(fragmentName,animate,arguments);
        }
    }

    public class GotoFragment1Command extends ViewCommand<ProductListView> {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.gotoFragment(fragmentName,animate);
        }
    }

    public class GotoFragmentCommand extends ViewCommand<ProductListView> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<ProductListView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public class OnLangChangedCommand extends ViewCommand<ProductListView> {
        /**
         * Holds the language value given to onLangChanged, so a replay passes a view the same
         * value as the live call.
         */
        public final int newLanguage;

        OnLangChangedCommand(int newLanguage) {
            super("onLangChanged", AddToEndStrategy.class);
            this.newLanguage = newLanguage;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.onLangChanged(newLanguage);
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<ProductListView> {
        public final int lang;

        SetCurrentLangCommand(int lang) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.lang = lang;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.setCurrentLang(lang);
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<ProductListView> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.checkLangChange();
        }
    }

    public class ShowContentCommand extends ViewCommand<ProductListView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ProductListView> {
        /**
         * Both values are held so the replayed showError gets the same error and refresh flag as
         * the live call.
         */
        public final Throwable error;
        public final boolean pullRefresh;

        ShowErrorCommand(Throwable error, boolean pullRefresh) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.showError(error,pullRefresh);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ProductListView> {
        public final boolean pullRefresh;

        ShowLoadingCommand(boolean pullRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.showLoading(pullRefresh);
        }
    }

    public class SetDataCommand extends ViewCommand<ProductListView> {
        /**
         * This is the list reference given to setData; changes made to that list before a replay
         * are visible to the view.
         */
        public final ArrayList<WifiProductModel> data;

        SetDataCommand(ArrayList<WifiProductModel> data) {
            super("setData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.setData(data);
        }
    }

    public class SetHasMoreDataCommand extends ViewCommand<ProductListView> {
        public final boolean hasMoreData;

        SetHasMoreDataCommand(boolean hasMoreData) {
            super("setHasMoreData", AddToEndStrategy.class);
            this.hasMoreData = hasMoreData;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.setHasMoreData(hasMoreData);
        }
    }

    public class SetIsLoadingMoreCommand extends ViewCommand<ProductListView> {
        /**
         * A primitive copy, so later changes elsewhere cannot alter what a replay passes.
         */
        public final boolean isLoadingMore;

        SetIsLoadingMoreCommand(boolean isLoadingMore) {
            super("setIsLoadingMore", AddToEndStrategy.class);
            this.isLoadingMore = isLoadingMore;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.setIsLoadingMore(isLoadingMore);
        }
    }

    public class AddMoreDataCommand extends ViewCommand<ProductListView> {
        /**
         * Shares the list reference with the caller, like SetDataCommand.data.
         */
        public final ArrayList<WifiProductModel> data;

        AddMoreDataCommand(ArrayList<WifiProductModel> data) {
            super("addMoreData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ProductListView mvpView) {
            mvpView.addMoreData(data);
        }
    }

    public class LoadMoreDataCommand extends ViewCommand<ProductListView> {
        public final int page;

        LoadMoreDataCommand(int page) {
            super("loadMoreData", AddToEndStrategy.class);
            this.page = page;
        }

        /**
         * Replays the page number captured at call time, so each queued loadMoreData repeats its
         * own page.
         */
        @Override
        public void apply(ProductListView mvpView) {
            mvpView.loadMoreData(page);
        }
    }
}
