/*
 * Records every TutorialView call as a Moxy view command and passes it on to each attached view,
 * so that a view attaching later can be brought up to date. Each public method follows the same
 * pattern. It builds the matching command object, hands it to mViewCommands.beforeApply, calls the
 * same method on every view in mViews, then calls afterApply. Every command uses AddToEndStrategy,
 * so each call is added to the end of the command queue rather than replacing an earlier one. Each
 * inner command class keeps the call's arguments in final fields, and its apply method replays
 * that call on one view.
 */
package com.pelnono.android.ui.wifi;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.pelnono.android.model.TutorialModel;

import java.util.Iterator;

/**
 * Callers use this class as a TutorialView. MvpViewState supplies mViews, the currently attached
 * views, and mViewCommands, the queue of recorded commands that is replayed to a view when it
 * attaches.
 */
public class TutorialView$$State extends MvpViewState<TutorialView> implements TutorialView {

	@Override
	public void setData(TutorialModel data) {

		// The command is built before the view check, so it is recorded even when no view is
		// attached.
		SetDataCommand setDataCommand = new SetDataCommand(data);
		// beforeApply runs the command's strategy. With AddToEndStrategy the command is appended
		// to the queue, so a view attaching later has setData replayed in call order.
		mViewCommands.beforeApply(setDataCommand);

		// With no attached views the method stops here. The command stays queued for later replay,
		// but afterApply is not called for it.
		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		// Each attached view gets the call directly, with the original arguments, not through the
		// command's apply method.
		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.setData(data);
		}

		// afterApply lets the strategy adjust the queue after the views have been served.
		// AddToEndStrategy leaves the command where it is.
		mViewCommands.afterApply(setDataCommand);
	}

	/**
	 * Holds one setData call for replay. apply passes the stored model to whichever view is being
	 * restored.
	 */
	public class SetDataCommand extends ViewCommand<TutorialView> {

		public final TutorialModel data;

		SetDataCommand(TutorialModel data) {
			// The first argument is the command's tag, named after the method. The strategy class
			// decides how the command is placed in the queue.
			super("setData", AddToEndStrategy.class);
			this.data = data;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.setData(data);
		}
	}

	@Override
	public void showLoading(boolean loading) {

		ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(loading);
		mViewCommands.beforeApply(showLoadingCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.showLoading(loading);
		}

		mViewCommands.afterApply(showLoadingCommand);
	}

	public class ShowLoadingCommand extends ViewCommand<TutorialView> {

		public final boolean loading;

		ShowLoadingCommand(boolean loading) {
			super("showLoading", AddToEndStrategy.class);
			this.loading = loading;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.showLoading(loading);
		}
	}

	@Override
	public void showError(Throwable error, boolean pullToRefresh) {

		ShowErrorCommand showErrorCommand = new ShowErrorCommand(error, pullToRefresh);
		mViewCommands.beforeApply(showErrorCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.showError(error, pullToRefresh);
		}

		mViewCommands.afterApply(showErrorCommand);
	}

	/**
	 * Holds one showError call. The pullToRefresh argument is stored as retry and passed back in
	 * the same position on replay.
	 */
	public class ShowErrorCommand extends ViewCommand<TutorialView> {

		public final Throwable error;

		public final boolean retry;

		ShowErrorCommand(Throwable error, boolean retry) {
			super("showError", AddToEndStrategy.class);
			this.error = error;
			this.retry = retry;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.showError(error, retry);
		}
	}

	@Override
	public void showContent() {

		ShowContentCommand showContentCommand = new ShowContentCommand();
		mViewCommands.beforeApply(showContentCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.showContent();
		}

		mViewCommands.afterApply(showContentCommand);
	}

	/**
	 * Takes no arguments, so every queued instance replays the same call. Under AddToEndStrategy,
	 * each showContent call adds another entry.
	 */
	public class ShowContentCommand extends ViewCommand<TutorialView> {

		ShowContentCommand() {
			super("showContent", AddToEndStrategy.class);
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.showContent();
		}
	}

	@Override
	public void checkLangChange() {

		CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
		mViewCommands.beforeApply(checkLangChangeCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.checkLangChange();
		}

		mViewCommands.afterApply(checkLangChangeCommand);
	}

	public class CheckLangChangeCommand extends ViewCommand<TutorialView> {

		CheckLangChangeCommand() {
			super("checkLangChange", AddToEndStrategy.class);
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.checkLangChange();
		}
	}

	@Override
	public void setCurrentLang(int language) {

		SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(language);
		mViewCommands.beforeApply(setCurrentLangCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.setCurrentLang(language);
		}

		mViewCommands.afterApply(setCurrentLangCommand);
	}

	/**
	 * The language is kept as the plain int that was passed in and replayed unchanged.
	 */
	public class SetCurrentLangCommand extends ViewCommand<TutorialView> {

		public final int language;

		SetCurrentLangCommand(int language) {
			super("setCurrentLang", AddToEndStrategy.class);
			this.language = language;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.setCurrentLang(language);
		}
	}

	@Override
	public void onLangChanged(int newLanguage) {

		OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(newLanguage);
		mViewCommands.beforeApply(onLangChangedCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.onLangChanged(newLanguage);
		}

		mViewCommands.afterApply(onLangChangedCommand);
	}

	public class OnLangChangedCommand extends ViewCommand<TutorialView> {

		public final int newLanguage;

		OnLangChangedCommand(int newLanguage) {
			super("onLangChanged", AddToEndStrategy.class);
			this.newLanguage = newLanguage;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.onLangChanged(newLanguage);
		}
	}

	@Override
	public void updateTextLanguage() {

		UpdateTextLanguageCommand updateTextLanguageCommand = new UpdateTextLanguageCommand();
		mViewCommands.beforeApply(updateTextLanguageCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.updateTextLanguage();
		}

		mViewCommands.afterApply(updateTextLanguageCommand);
	}

	public class UpdateTextLanguageCommand extends ViewCommand<TutorialView> {

		UpdateTextLanguageCommand() {
			super("updateTextLanguage", AddToEndStrategy.class);
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.updateTextLanguage();
		}
	}

	@Override
	public void gotoFragment(String name) {

		GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(name);
		mViewCommands.beforeApply(gotoFragmentCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.gotoFragment(name);
		}

		mViewCommands.afterApply(gotoFragmentCommand);
	}

	public class GotoFragmentCommand extends ViewCommand<TutorialView> {

		public final String fragmentName;

		GotoFragmentCommand(String name) {
			super("gotoFragment", AddToEndStrategy.class);
			this.fragmentName = name;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.gotoFragment(fragmentName);
		}
	}

	@Override
	public void gotoFragment(String name, boolean isAnimate) {

		GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(name, isAnimate);
		mViewCommands.beforeApply(gotoFragment1Command);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.gotoFragment(name, isAnimate);
		}

		mViewCommands.afterApply(gotoFragment1Command);
	}

	/**
	 * Holds the two-argument gotoFragment overload. It shares the tag gotoFragment with the one-
	 * and three-argument commands, and the number in the class name only tells the overloads
	 * apart.
	 */
	public class GotoFragment1Command extends ViewCommand<TutorialView> {

		public final String fragmentName;

		public final boolean animate;

		GotoFragment1Command(String name, boolean isAnimate) {
			// With AddToEndStrategy the shared tag has no effect, because each call is appended
			// separately whatever its tag.
			super("gotoFragment", AddToEndStrategy.class);
			this.fragmentName = name;
			this.animate = isAnimate;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.gotoFragment(fragmentName, animate);
		}
	}

	@Override
	public void gotoFragment(String name, boolean isAnimate, Bundle argument) {

		GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(name, isAnimate, argument);
		mViewCommands.beforeApply(gotoFragment2Command);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.gotoFragment(name, isAnimate, argument);
		}

		mViewCommands.afterApply(gotoFragment2Command);
	}

	public class GotoFragment2Command extends ViewCommand<TutorialView> {

		public final String fragmentName;

		public final boolean animate;

		/**
		 * The field holds the same Bundle reference that was passed in, so changes made to that
		 * Bundle after the call are seen when the command is replayed.
		 */
		public final Bundle arguments;

		GotoFragment2Command(String name, boolean isAnimate, Bundle argument) {
			super("gotoFragment", AddToEndStrategy.class);
			this.fragmentName = name;
			this.animate = isAnimate;
			this.arguments = argument;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.gotoFragment(fragmentName, animate, arguments);
		}
	}

	@Override
	public void popBackToFragment(String name) {

		PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(name);
		mViewCommands.beforeApply(popBackToFragmentCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.popBackToFragment(name);
		}

		mViewCommands.afterApply(popBackToFragmentCommand);
	}

	public class PopBackToFragmentCommand extends ViewCommand<TutorialView> {

		/**
		 * Holds the name argument of popBackToFragment(String) under the field name tag.
		 */
		public final String tag;

		PopBackToFragmentCommand(String tag) {
			super("popBackToFragment", AddToEndStrategy.class);
			this.tag = tag;
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.popBackToFragment(tag);
		}
	}

	@Override
	public void popBackToFragment() {

		PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
		mViewCommands.beforeApply(popBackToFragment1Command);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.popBackToFragment();
		}

		mViewCommands.afterApply(popBackToFragment1Command);
	}

	/**
	 * Holds the no-argument popBackToFragment overload. It uses the same tag as
	 * PopBackToFragmentCommand.
	 */
	public class PopBackToFragment1Command extends ViewCommand<TutorialView> {

		PopBackToFragment1Command() {
			super("popBackToFragment", AddToEndStrategy.class);
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.popBackToFragment();
		}
	}

	@Override
	public void popBackToFirstFragment() {

		PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
		mViewCommands.beforeApply(popBackToFirstFragmentCommand);

		if (this.mViews == null || this.mViews.isEmpty()) {
			return;
		}

		Iterator<TutorialView> viewsIterator = mViews.iterator();
		while (viewsIterator.hasNext()) {
			TutorialView view = viewsIterator.next();
			view.popBackToFirstFragment();
		}

		mViewCommands.afterApply(popBackToFirstFragmentCommand);
	}

	/**
	 * Navigation calls are queued with AddToEndStrategy like the data and loading calls, so a view
	 * attaching later replays them in their original order along with the rest.
	 */
	public class PopBackToFirstFragmentCommand extends ViewCommand<TutorialView> {

		PopBackToFirstFragmentCommand() {
			super("popBackToFirstFragment", AddToEndStrategy.class);
		}

		@Override
		public void apply(TutorialView mvpView) {
			mvpView.popBackToFirstFragment();
		}
	}
}
