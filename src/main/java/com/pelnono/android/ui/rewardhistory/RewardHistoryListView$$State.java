/*
 * Moxy view state for the reward history screen. Each view call is wrapped in a command object and
 * handed to mViewCommands. The call is then forwarded to every attached view. The stored commands
 * let views that attach later, such as after a configuration change, receive the calls again.
 * Every method follows the same order: build command, beforeApply, return early if no view is
 * attached, forward to each view, then afterApply. Each command uses AddToEndStrategy.
 */
package com.pelnono.android.ui.rewardhistory;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class RewardHistoryListView$$State extends MvpViewState<RewardHistoryListView> implements RewardHistoryListView {

    @Override
    public void requestAuthentication() {
        RequestAuthenticationCommand requestAuthenticationCommand = new RequestAuthenticationCommand();
        // beforeApply runs before the null or empty check, so the command is recorded even when no
        // view is attached to receive it now.
        mViewCommands.beforeApply(requestAuthenticationCommand);

        // With no attached views the method returns after recording, so afterApply is skipped for
        // this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Forwarded to every attached view in turn, not only the first.
        for (RewardHistoryListView view : mViews) {
            view.requestAuthentication();
        }

        // afterApply is reached only after at least one view received the call.
        mViewCommands.afterApply(requestAuthenticationCommand);
    }

    @Override
    public void setData(RewardHistoryData data) {
        // The command keeps the same RewardHistoryData reference, so a replay hands over that
        // object and not a copy taken at this moment.
        SetDataCommand setDataCommand = new SetDataCommand(data);
        mViewCommands.beforeApply(setDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.setData(data);
        }

        mViewCommands.afterApply(setDataCommand);
    }

    @Override
    public void showLoading(boolean pullRefresh) {
        // pullRefresh is stored in the command so a replayed loading state keeps the same flag.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullRefresh);
        mViewCommands.beforeApply(showLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.showLoading(pullRefresh);
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError(Throwable error, boolean pullRefresh) {
        // The Throwable is kept inside the command, so a replay passes the same error object to
        // newly attached views.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error, pullRefresh);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.showError(error, pullRefresh);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showContent() {
        // No arguments, so each recorded showContent is identical apart from its position in the
        // queue.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        mViewCommands.beforeApply(showContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(showContentCommand);
    }

    @Override
    public void checkLangChange() {
        CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
        mViewCommands.beforeApply(checkLangChangeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.checkLangChange();
        }

        mViewCommands.afterApply(checkLangChangeCommand);
    }

    @Override
    public void setCurrentLang(int language) {
        // The language value is captured at call time; a later replay applies this value even if
        // the language has changed since.
        SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(language);
        mViewCommands.beforeApply(setCurrentLangCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.setCurrentLang(language);
        }

        mViewCommands.afterApply(setCurrentLangCommand);
    }

    @Override
    public void onLangChanged(int newLanguage) {
        // Recorded like the other calls. When replayed, the fragment's onLangChanged compares the
        // value with its current language and reloads only on a difference.
        OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(newLanguage);
        mViewCommands.beforeApply(onLangChangedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.onLangChanged(newLanguage);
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

        for (RewardHistoryListView view : mViews) {
            view.updateTextLanguage();
        }

        mViewCommands.afterApply(updateTextLanguageCommand);
    }

    @Override
    public void gotoFragment(String fragmentName) {
        // gotoFragment has three overloads, and each has its own command class so replay calls the
        // matching overload.
        GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(fragmentName);
        mViewCommands.beforeApply(gotoFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.gotoFragment(fragmentName);
        }

        mViewCommands.afterApply(gotoFragmentCommand);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate) {
        // The numeric suffix tells apart the command classes for overloads that share a method
        // name.
        GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(fragmentName, animate);
        mViewCommands.beforeApply(gotoFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.gotoFragment(fragmentName, animate);
        }

        mViewCommands.afterApply(gotoFragment1Command);
    }

    @Override
    public void gotoFragment(String fragmentName, boolean animate, Bundle bundle) {
        // The Bundle reference is stored as given and passed unchanged to every view and to any
        // replay.
        GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(fragmentName, animate, bundle);
        mViewCommands.beforeApply(gotoFragment2Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.gotoFragment(fragmentName, animate, bundle);
        }

        mViewCommands.afterApply(gotoFragment2Command);
    }

    @Override
    public void popBackToFragment(String fragmentTag) {
        // The tag argument is kept in a field named tag on the command.
        PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(fragmentTag);
        mViewCommands.beforeApply(popBackToFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.popBackToFragment(fragmentTag);
        }

        mViewCommands.afterApply(popBackToFragmentCommand);
    }

    @Override
    public void popBackToFragment() {
        // The no-argument overload uses its own command class, separate from the tagged version
        // above.
        PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
        mViewCommands.beforeApply(popBackToFragment1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.popBackToFragment();
        }

        mViewCommands.afterApply(popBackToFragment1Command);
    }

    @Override
    public void popBackToFirstFragment() {
        // Navigation calls are queued like display calls, so a view attached later also receives
        // them on replay.
        PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
        mViewCommands.beforeApply(popBackToFirstFragmentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RewardHistoryListView view : mViews) {
            view.popBackToFirstFragment();
        }

        mViewCommands.afterApply(popBackToFirstFragmentCommand);
    }

    /**
     * Each nested command pairs a tag string with AddToEndStrategy and replays its call in apply.
     * The tag is the interface method's name.
     */
    public class RequestAuthenticationCommand extends ViewCommand<RewardHistoryListView> {
        RequestAuthenticationCommand() {
            super("requestAuthentication", AddToEndStrategy.class);
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.requestAuthentication();
        }
    }

    public class SetDataCommand extends ViewCommand<RewardHistoryListView> {
        /**
         * Public and final so the captured argument stays fixed for the command's lifetime.
         */
        public final RewardHistoryData data;

        SetDataCommand(RewardHistoryData data) {
            super("setData", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.setData(data);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<RewardHistoryListView> {
        public final boolean pullRefresh;

        ShowLoadingCommand(boolean pullRefresh) {
            super("showLoading", AddToEndStrategy.class);
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.showLoading(pullRefresh);
        }
    }

    public class ShowErrorCommand extends ViewCommand<RewardHistoryListView> {
        public final Throwable error;
        public final boolean pullRefresh;

        ShowErrorCommand(Throwable error, boolean pullRefresh) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
            this.pullRefresh = pullRefresh;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.showError(error, pullRefresh);
        }
    }

    public class ShowContentCommand extends ViewCommand<RewardHistoryListView> {
        ShowContentCommand() {
            super("showContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.showContent();
        }
    }

    public class CheckLangChangeCommand extends ViewCommand<RewardHistoryListView> {
        CheckLangChangeCommand() {
            super("checkLangChange", AddToEndStrategy.class);
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.checkLangChange();
        }
    }

    public class SetCurrentLangCommand extends ViewCommand<RewardHistoryListView> {
        public final int language;

        SetCurrentLangCommand(int language) {
            super("setCurrentLang", AddToEndStrategy.class);
            this.language = language;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.setCurrentLang(language);
        }
    }

    public class OnLangChangedCommand extends ViewCommand<RewardHistoryListView> {
        public final int newLanguage;

        OnLangChangedCommand(int newLanguage) {
            super("onLangChanged", AddToEndStrategy.class);
            this.newLanguage = newLanguage;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.onLangChanged(newLanguage);
        }
    }

    public class UpdateTextLanguageCommand extends ViewCommand<RewardHistoryListView> {
        UpdateTextLanguageCommand() {
            super("updateTextLanguage", AddToEndStrategy.class);
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.updateTextLanguage();
        }
    }

    public class GotoFragmentCommand extends ViewCommand<RewardHistoryListView> {
        public final String fragmentName;

        GotoFragmentCommand(String fragmentName) {
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.gotoFragment(fragmentName);
        }
    }

    public class GotoFragment1Command extends ViewCommand<RewardHistoryListView> {
        public final String fragmentName;
        public final boolean animate;

        GotoFragment1Command(String fragmentName, boolean animate) {
            // Same tag "gotoFragment" as the other two overloads; only the class and fields tell
            // them apart.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.gotoFragment(fragmentName, animate);
        }
    }

    public class GotoFragment2Command extends ViewCommand<RewardHistoryListView> {
        public final String fragmentName;
        public final boolean animate;
        public final Bundle arguments;

        GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
            // The three-argument overload keeps the Bundle in a field named arguments.
            super("gotoFragment", AddToEndStrategy.class);
            this.fragmentName = fragmentName;
            this.animate = animate;
            this.arguments = arguments;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.gotoFragment(fragmentName, animate, arguments);
        }
    }

    public class PopBackToFragmentCommand extends ViewCommand<RewardHistoryListView> {
        public final String tag;

        PopBackToFragmentCommand(String tag) {
            // The tag "popBackToFragment" is shared with the no-argument overload below.
            super("popBackToFragment", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.popBackToFragment(tag);
        }
    }

    public class PopBackToFragment1Command extends ViewCommand<RewardHistoryListView> {
        PopBackToFragment1Command() {
            super("popBackToFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.popBackToFragment();
        }
    }

    public class PopBackToFirstFragmentCommand extends ViewCommand<RewardHistoryListView> {
        PopBackToFirstFragmentCommand() {
            // Like the other commands here, it is added to the end of the queue and replays the
            // same call.
            super("popBackToFirstFragment", AddToEndStrategy.class);
        }

        @Override
        public void apply(RewardHistoryListView mvpView) {
            mvpView.popBackToFirstFragment();
        }
    }
}
