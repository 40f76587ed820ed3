/*
 * Records every call made on the product detail view as a command object and fans it out to all
 * attached views, so views that attach later can be brought up to date. Each method builds its
 * command, queues it with mViewCommands.beforeApply, calls the same method on every view in
 * mViews, then calls afterApply. Every command here uses AddToEndStrategy, which appends the
 * command and keeps it after it runs, so the queue holds the full call history in order. For
 * example, showLoading(false), setData(p) and then showContent() with no view attached leave three
 * queued commands, which a newly attached view receives in that order.
 */
package com.pelnono.android.ui.productdetail;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.pelnono.android.model.WifiProductModel;

public class ProductDetailView$$State extends MvpViewState<ProductDetailView> implements ProductDetailView {
  @Override
  public void setData(WifiProductModel data) {
    // The command keeps the product reference itself, so a replay hands views the same object that
    // was passed here.
    SetDataCommand setDataCommand = new SetDataCommand(data);
    // Queuing happens before the empty-view check, so the call is remembered even while no view is
    // attached.
    mViewCommands.beforeApply(setDataCommand);

    // With no views the method returns here and skips afterApply, but the command is already
    // queued and will be replayed on attach.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.setData(data);
    }

    // Under AddToEndStrategy, afterApply leaves the command in the queue, so it also runs for
    // views that attach later.
    mViewCommands.afterApply(setDataCommand);
  }

  @Override
  public void bookNow() {
    // Takes no arguments; the command only names the view method that apply calls.
    BookNowCommand bookNowCommand = new BookNowCommand();
    mViewCommands.beforeApply(bookNowCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    // Every attached view receives the call. With several views attached, each one acts on it.
    for(ProductDetailView view : mViews) {
      view.bookNow();
    }

    mViewCommands.afterApply(bookNowCommand);
  }

  @Override
  public void addToCart() {
    // Like every other command here, this one stays queued, so a view attached afterwards also
    // receives addToCart when the queue replays.
    AddToCartCommand addToCartCommand = new AddToCartCommand();
    mViewCommands.beforeApply(addToCartCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.addToCart();
    }

    mViewCommands.afterApply(addToCartCommand);
  }

  @Override
  public void showOverlayLoading() {
    // Show and hide overlay are separate commands, and both are kept in the queue.
    ShowOverlayLoadingCommand showOverlayLoadingCommand = new ShowOverlayLoadingCommand();
    mViewCommands.beforeApply(showOverlayLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.showOverlayLoading();
    }

    mViewCommands.afterApply(showOverlayLoadingCommand);
  }

  @Override
  public void hideOverlayLoading() {
    // Because both overlay commands stay queued, a replay runs them in their original order, and
    // the last one run decides whether the overlay ends up shown.
    HideOverlayLoadingCommand hideOverlayLoadingCommand = new HideOverlayLoadingCommand();
    mViewCommands.beforeApply(hideOverlayLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.hideOverlayLoading();
    }

    mViewCommands.afterApply(hideOverlayLoadingCommand);
  }

  @Override
  public void requestAuthentication() {
    // No arguments are recorded; replay simply calls requestAuthentication again on the new view.
    RequestAuthenticationCommand requestAuthenticationCommand = new RequestAuthenticationCommand();
    mViewCommands.beforeApply(requestAuthenticationCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.requestAuthentication();
    }

    mViewCommands.afterApply(requestAuthenticationCommand);
  }

  @Override
  public void showLoading(boolean pullRefresh) {
    // The pullRefresh flag is stored in the command so a replay passes the same flag the presenter
    // gave.
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullRefresh);
    mViewCommands.beforeApply(showLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.showLoading(pullRefresh);
    }

    mViewCommands.afterApply(showLoadingCommand);
  }

  @Override
  public void showError(Throwable error, boolean retry) {
    // Both the Throwable and the retry flag are captured. The presenter shown passes retry as true
    // in both of its failure paths.
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(error, retry);
    mViewCommands.beforeApply(showErrorCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.showError(error, retry);
    }

    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showContent() {
    // The presenter calls this right after setData on success, so this command is queued directly
    // after the data command.
    ShowContentCommand showContentCommand = new ShowContentCommand();
    mViewCommands.beforeApply(showContentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.showContent();
    }

    mViewCommands.afterApply(showContentCommand);
  }

  @Override
  public void checkLangChange() {
    // Takes no arguments, so every replay is identical.
    CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
    mViewCommands.beforeApply(checkLangChangeCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.checkLangChange();
    }

    mViewCommands.afterApply(checkLangChangeCommand);
  }

  @Override
  public void setCurrentLang(int lang) {
    // The int is passed through unchanged; this class gives the value no meaning of its own.
    SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(lang);
    mViewCommands.beforeApply(setCurrentLangCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.setCurrentLang(lang);
    }

    mViewCommands.afterApply(setCurrentLangCommand);
  }

  @Override
  public void onLangChanged(int newLanguage) {
    // The new language value is stored in the command and given unchanged to views during replay.
    OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(newLanguage);
    mViewCommands.beforeApply(onLangChangedCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.onLangChanged(newLanguage);
    }

    mViewCommands.afterApply(onLangChangedCommand);
  }

  @Override
  public void updateTextLanguage() {
    // No arguments; replay repeats the call as is.
    UpdateTextLanguageCommand updateTextLanguageCommand = new UpdateTextLanguageCommand();
    mViewCommands.beforeApply(updateTextLanguageCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.updateTextLanguage();
    }

    mViewCommands.afterApply(updateTextLanguageCommand);
  }

  @Override
  public void gotoFragment(String fragmentName) {
    // The three gotoFragment overloads each have their own command class but share the name
    // "gotoFragment". The class decides which overload apply calls.
    GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(fragmentName);
    mViewCommands.beforeApply(gotoFragmentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.gotoFragment(fragmentName);
    }

    mViewCommands.afterApply(gotoFragmentCommand);
  }

  @Override
  public void gotoFragment(String fragmentName, boolean animate) {
    // The animate flag is stored with the name, so replay repeats the same animated or unanimated
    // navigation.
    GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(fragmentName, animate);
    mViewCommands.beforeApply(gotoFragment1Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.gotoFragment(fragmentName, animate);
    }

    mViewCommands.afterApply(gotoFragment1Command);
  }

  @Override
  public void gotoFragment(String fragmentName, boolean animate,
      Bundle arguments) {
    // The Bundle reference is stored as is, so changes made to it after this call are visible when
    // the command is replayed.
    GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(fragmentName, animate, arguments);
    mViewCommands.beforeApply(gotoFragment2Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.gotoFragment(fragmentName, animate, arguments);
    }

    mViewCommands.afterApply(gotoFragment2Command);
  }

  @Override
  public void popBackToFragment(String tag) {
    // This overload records the tag. The no-argument overload below uses its own command class
    // under the same name.
    PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(tag);
    mViewCommands.beforeApply(popBackToFragmentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.popBackToFragment(tag);
    }

    mViewCommands.afterApply(popBackToFragmentCommand);
  }

  @Override
  public void popBackToFragment() {
    // No tag is recorded; replay calls the no-argument popBackToFragment.
    PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
    mViewCommands.beforeApply(popBackToFragment1Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.popBackToFragment();
    }

    mViewCommands.afterApply(popBackToFragment1Command);
  }

  @Override
  public void popBackToFirstFragment() {
    // Navigation commands stay queued like the others, so this also reaches views that attach
    // later.
    PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
    mViewCommands.beforeApply(popBackToFirstFragmentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(ProductDetailView view : mViews) {
      view.popBackToFirstFragment();
    }

    mViewCommands.afterApply(popBackToFirstFragmentCommand);
  }

  /**
   * Replays setData with the product captured at call time.
   */
  public class SetDataCommand extends ViewCommand<ProductDetailView> {
    public final WifiProductModel data;

    SetDataCommand(WifiProductModel data) {
      // The string names the command in the queue, and AddToEndStrategy is the class used to place
      // it there; every command in this file passes the same strategy.
      super("setData", AddToEndStrategy.class);
      this.data = data;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.setData(data);
    }
  }

  public class BookNowCommand extends ViewCommand<ProductDetailView> {
    BookNowCommand() {
      super("bookNow", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.bookNow();
    }
  }

  public class AddToCartCommand extends ViewCommand<ProductDetailView> {
    AddToCartCommand() {
      super("addToCart", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.addToCart();
    }
  }

  public class ShowOverlayLoadingCommand extends ViewCommand<ProductDetailView> {
    ShowOverlayLoadingCommand() {
      super("showOverlayLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.showOverlayLoading();
    }
  }

  public class HideOverlayLoadingCommand extends ViewCommand<ProductDetailView> {
    HideOverlayLoadingCommand() {
      super("hideOverlayLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.hideOverlayLoading();
    }
  }

  public class RequestAuthenticationCommand extends ViewCommand<ProductDetailView> {
    RequestAuthenticationCommand() {
      super("requestAuthentication", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.requestAuthentication();
    }
  }

  /**
   * Replays showLoading with the flag captured when it was first called.
   */
  public class ShowLoadingCommand extends ViewCommand<ProductDetailView> {
    public final boolean pullRefresh;

    ShowLoadingCommand(boolean pullRefresh) {
      super("showLoading", AddToEndStrategy.class);
      this.pullRefresh = pullRefresh;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.showLoading(pullRefresh);
    }
  }

  /**
   * Holds the error object for as long as the command stays in the queue.
   */
  public class ShowErrorCommand extends ViewCommand<ProductDetailView> {
    public final Throwable error;

    public final boolean retry;

    ShowErrorCommand(Throwable error, boolean retry) {
      super("showError", AddToEndStrategy.class);
      this.error = error;
      this.retry = retry;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.showError(error, retry);
    }
  }

  public class ShowContentCommand extends ViewCommand<ProductDetailView> {
    ShowContentCommand() {
      super("showContent", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.showContent();
    }
  }

  public class CheckLangChangeCommand extends ViewCommand<ProductDetailView> {
    CheckLangChangeCommand() {
      super("checkLangChange", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.checkLangChange();
    }
  }

  /**
   * Carries the language int from setCurrentLang into each replay.
   */
  public class SetCurrentLangCommand extends ViewCommand<ProductDetailView> {
    public final int lang;

    SetCurrentLangCommand(int lang) {
      super("setCurrentLang", AddToEndStrategy.class);
      this.lang = lang;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.setCurrentLang(lang);
    }
  }

  public class OnLangChangedCommand extends ViewCommand<ProductDetailView> {
    public final int newLanguage;

    OnLangChangedCommand(int newLanguage) {
      super("onLangChanged", AddToEndStrategy.class);
      this.newLanguage = newLanguage;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.onLangChanged(newLanguage);
    }
  }

  public class UpdateTextLanguageCommand extends ViewCommand<ProductDetailView> {
    UpdateTextLanguageCommand() {
      super("updateTextLanguage", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.updateTextLanguage();
    }
  }

  public class GotoFragmentCommand extends ViewCommand<ProductDetailView> {
    public final String fragmentName;

    GotoFragmentCommand(String fragmentName) {
      super("gotoFragment", AddToEndStrategy.class);
      this.fragmentName = fragmentName;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.gotoFragment(fragmentName);
    }
  }

  /**
   * The suffix 1 keeps this two-argument overload apart from GotoFragmentCommand; apply passes
   * both fields back.
   */
  public class GotoFragment1Command extends ViewCommand<ProductDetailView> {
    public final String fragmentName;

    public final boolean animate;

    GotoFragment1Command(String fragmentName, boolean animate) {
      super("gotoFragment", AddToEndStrategy.class);
      this.fragmentName = fragmentName;
      this.animate = animate;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.gotoFragment(fragmentName, animate);
    }
  }

  /**
   * The suffix 2 marks the three-argument overload; apply passes the name, the flag and the same
   * Bundle reference.
   */
  public class GotoFragment2Command extends ViewCommand<ProductDetailView> {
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
    public void apply(ProductDetailView mvpView) {
      mvpView.gotoFragment(fragmentName, animate, arguments);
    }
  }

  public class PopBackToFragmentCommand extends ViewCommand<ProductDetailView> {
    public final String tag;

    PopBackToFragmentCommand(String tag) {
      super("popBackToFragment", AddToEndStrategy.class);
      this.tag = tag;
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.popBackToFragment(tag);
    }
  }

  /**
   * The command for the no-argument popBackToFragment, kept apart from the tagged
   * PopBackToFragmentCommand.
   */
  public class PopBackToFragment1Command extends ViewCommand<ProductDetailView> {
    PopBackToFragment1Command() {
      super("popBackToFragment", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.popBackToFragment();
    }
  }

  public class PopBackToFirstFragmentCommand extends ViewCommand<ProductDetailView> {
    PopBackToFirstFragmentCommand() {
      super("popBackToFirstFragment", AddToEndStrategy.class);
    }

    @Override
    public void apply(ProductDetailView mvpView) {
      mvpView.popBackToFirstFragment();
    }
  }
}
