/*
 * Sits between a presenter and the checkout step one screens. Each CheckoutStep1View call is first
 * wrapped in a matching ViewCommand and handed to mViewCommands, then invoked directly on every
 * attached view, if there are any. Every command is built with AddToEndStrategy, so the queue
 * keeps each call in call order, and a view that attaches later can be brought up to date by
 * replaying the queue through each command's apply. Outer methods and inner command classes pair
 * one to one, including the three gotoFragment overloads and the two popBackToFragment overloads,
 * which each get their own class so a replay hits the same overload.
 */
package com.pelnono.android.ui.checkout;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.model.CheckoutStep1Model;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreModel;

/**
 * Moxy's MvpViewState supplies mViews, the currently attached views, and mViewCommands, the
 * command queue. Implementing CheckoutStep1View lets a presenter call this object exactly as it
 * would call the screen.
 */
public class CheckoutStep1View$$State extends MvpViewState<CheckoutStep1View> implements CheckoutStep1View {
  @Override
  public void showOverlayLoading() {
    ShowOverlayLoadingCommand showOverlayLoadingCommand = new ShowOverlayLoadingCommand();
    // The command is queued before dispatch so the call is recorded even when no view is attached.
    // With AddToEndStrategy it is appended and never replaces an earlier command.
    mViewCommands.beforeApply(showOverlayLoadingCommand);

    // With no attached view the command stays queued for a later replay, and the afterApply call
    // at the end of the method is not reached.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    // Attached views get the call directly here; the queued copy serves views that attach
    // afterwards.
    for (CheckoutStep1View view : mViews) {
      view.showOverlayLoading();
    }
    // This is the strategy's hook after dispatch; AddToEndStrategy leaves the command in the queue
    // at this point.
    mViewCommands.afterApply(showOverlayLoadingCommand);
  }

  @Override
  public void hideOverlayLoading() {
    // Pairs with showOverlayLoading. Both commands stay queued in call order, so a view attaching
    // after show then hide has both replayed and ends with the overlay hidden.
    HideOverlayLoadingCommand hideOverlayLoadingCommand = new HideOverlayLoadingCommand();
    mViewCommands.beforeApply(hideOverlayLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.hideOverlayLoading();
    }
    mViewCommands.afterApply(hideOverlayLoadingCommand);
  }

  @Override
  public void setPickupMethod(String pickupMethod) {
    // The pickup method string is captured in the command so a replay passes the same value the
    // presenter sent.
    SetPickupMethodCommand setPickupMethodCommand = new SetPickupMethodCommand(pickupMethod);
    mViewCommands.beforeApply(setPickupMethodCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setPickupMethod(pickupMethod);
    }
    mViewCommands.afterApply(setPickupMethodCommand);
  }

  @Override
  public void setShippingMethod(JCShippingMethod shippingMethod) {
    // Each call appends a new command. Three shipping method changes leave three commands, and a
    // replay applies all three in that order.
    SetShippingMethodCommand setShippingMethodCommand = new SetShippingMethodCommand(shippingMethod);
    mViewCommands.beforeApply(setShippingMethodCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setShippingMethod(shippingMethod);
    }
    mViewCommands.afterApply(setShippingMethodCommand);
  }

  @Override
  public void useSFPickup() {
    // Takes no argument. A replay repeats the call as many times as it was made.
    UseSFPickupCommand useSFPickupCommand = new UseSFPickupCommand();
    mViewCommands.beforeApply(useSFPickupCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.useSFPickup();
    }
    mViewCommands.afterApply(useSFPickupCommand);
  }

  @Override
  public void setSFPickupLocation(SFExpressStoreModel storeModel) {
    // The command keeps the SFExpressStoreModel reference it was given, so a replay hands the view
    // that same object.
    SetSFPickupLocationCommand setSFPickupLocationCommand = new SetSFPickupLocationCommand(storeModel);
    mViewCommands.beforeApply(setSFPickupLocationCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setSFPickupLocation(storeModel);
    }
    mViewCommands.afterApply(setSFPickupLocationCommand);
  }

  @Override
  public void setPickupLocation(ReturnSpotModel spotModel) {
    // Pickup and return locations both take a ReturnSpotModel, but they use separate commands with
    // separate tags. They are queued and replayed independently.
    SetPickupLocationCommand setPickupLocationCommand = new SetPickupLocationCommand(spotModel);
    mViewCommands.beforeApply(setPickupLocationCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setPickupLocation(spotModel);
    }
    mViewCommands.afterApply(setPickupLocationCommand);
  }

  @Override
  public void setReturnLocation(ReturnSpotModel spotModel) {
    // A return location is recorded on its own. It never overwrites a queued pickup location, or
    // the reverse.
    SetReturnLocationCommand setReturnLocationCommand = new SetReturnLocationCommand(spotModel);
    mViewCommands.beforeApply(setReturnLocationCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setReturnLocation(spotModel);
    }
    mViewCommands.afterApply(setReturnLocationCommand);
  }

  @Override
  public void setPaymentMethod(JCPaymentMethod paymentMethod) {
    // The payment method reference is stored in the command and passed unchanged on replay.
    SetPaymentMethodCommand setPaymentMethodCommand = new SetPaymentMethodCommand(paymentMethod);
    mViewCommands.beforeApply(setPaymentMethodCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setPaymentMethod(paymentMethod);
    }
    mViewCommands.afterApply(setPaymentMethodCommand);
  }

  @Override
  public void requestAuthentication() {
    // Queued like every other call, so a view that attaches later also receives this
    // authentication request during replay.
    RequestAuthenticationCommand requestAuthenticationCommand = new RequestAuthenticationCommand();
    mViewCommands.beforeApply(requestAuthenticationCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.requestAuthentication();
    }
    mViewCommands.afterApply(requestAuthenticationCommand);
  }

  @Override
  public void setData(CheckoutStep1Model data) {
    // The command holds the same CheckoutStep1Model reference. Changes made to that object after
    // this call are therefore visible when it is replayed.
    SetDataCommand setDataCommand = new SetDataCommand(data);
    mViewCommands.beforeApply(setDataCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setData(data);
    }
    mViewCommands.afterApply(setDataCommand);
  }

  @Override
  public void showLoading(boolean pullToRefresh) {
    // The pullToRefresh flag is captured so a replayed loading state matches the original call.
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand(pullToRefresh);
    mViewCommands.beforeApply(showLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.showLoading(pullToRefresh);
    }
    mViewCommands.afterApply(showLoadingCommand);
  }

  @Override
  public void showError(Throwable e, boolean pullToRefresh) {
    // Both the Throwable and the flag are kept in the command, and a replay shows the same error
    // with the same refresh mode.
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(e, pullToRefresh);
    mViewCommands.beforeApply(showErrorCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.showError(e, pullToRefresh);
    }
    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showContent() {
    // Like the loading and error calls, this is appended rather than replacing them. A later view
    // replays loading, error and content in the order they happened.
    ShowContentCommand showContentCommand = new ShowContentCommand();
    mViewCommands.beforeApply(showContentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.showContent();
    }
    mViewCommands.afterApply(showContentCommand);
  }

  @Override
  public void checkLangChange() {
    // Takes no argument. Each call adds one more queued command.
    CheckLangChangeCommand checkLangChangeCommand = new CheckLangChangeCommand();
    mViewCommands.beforeApply(checkLangChangeCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.checkLangChange();
    }
    mViewCommands.afterApply(checkLangChangeCommand);
  }

  @Override
  public void setCurrentLang(int lang) {
    // The int is copied into the command, so a replay uses the language value from the moment of
    // the call.
    SetCurrentLangCommand setCurrentLangCommand = new SetCurrentLangCommand(lang);
    mViewCommands.beforeApply(setCurrentLangCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.setCurrentLang(lang);
    }
    mViewCommands.afterApply(setCurrentLangCommand);
  }

  @Override
  public void onLangChanged(int lang) {
    // Records the changed language value separately from setCurrentLang. Both kinds of command are
    // replayed in their original order.
    OnLangChangedCommand onLangChangedCommand = new OnLangChangedCommand(lang);
    mViewCommands.beforeApply(onLangChangedCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.onLangChanged(lang);
    }
    mViewCommands.afterApply(onLangChangedCommand);
  }

  @Override
  public void updateTextLanguage() {
    // Queued with no arguments, so a replay repeats the text refresh once for each time it was
    // called.
    UpdateTextLanguageCommand updateTextLanguageCommand = new UpdateTextLanguageCommand();
    mViewCommands.beforeApply(updateTextLanguageCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.updateTextLanguage();
    }
    mViewCommands.afterApply(updateTextLanguageCommand);
  }

  @Override
  public void gotoFragment(String className) {
    // Single-argument navigation has its own command class. A replay then calls this exact
    // overload again.
    GotoFragmentCommand gotoFragmentCommand = new GotoFragmentCommand(className);
    mViewCommands.beforeApply(gotoFragmentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.gotoFragment(className);
    }
    mViewCommands.afterApply(gotoFragmentCommand);
  }

  @Override
  public void gotoFragment(String className, boolean addStack) {
    // The boolean addStack argument is stored in the command and passed back in the same position
    // on replay.
    GotoFragment1Command gotoFragment1Command = new GotoFragment1Command(className, addStack);
    mViewCommands.beforeApply(gotoFragment1Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.gotoFragment(className, addStack);
    }
    mViewCommands.afterApply(gotoFragment1Command);
  }

  @Override
  public void gotoFragment(String className, boolean addStack, Bundle bundle) {
    // The Bundle reference is stored as is, so a replay passes the same Bundle object to the view.
    GotoFragment2Command gotoFragment2Command = new GotoFragment2Command(className, addStack, bundle);
    mViewCommands.beforeApply(gotoFragment2Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.gotoFragment(className, addStack, bundle);
    }
    mViewCommands.afterApply(gotoFragment2Command);
  }

  @Override
  public void popBackToFragment(String className) {
    // The target class name is kept so a replay pops back to the same fragment.
    PopBackToFragmentCommand popBackToFragmentCommand = new PopBackToFragmentCommand(className);
    mViewCommands.beforeApply(popBackToFragmentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.popBackToFragment(className);
    }
    mViewCommands.afterApply(popBackToFragmentCommand);
  }

  @Override
  public void popBackToFragment() {
    // Pop without a target uses a separate command class from the named overload, so a replay
    // calls the no-argument version.
    PopBackToFragment1Command popBackToFragment1Command = new PopBackToFragment1Command();
    mViewCommands.beforeApply(popBackToFragment1Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.popBackToFragment();
    }
    mViewCommands.afterApply(popBackToFragment1Command);
  }

  @Override
  public void popBackToFirstFragment() {
    // Queued like every navigation call. A view attaching later replays it after any navigation
    // commands queued earlier.
    PopBackToFirstFragmentCommand popBackToFirstFragmentCommand = new PopBackToFirstFragmentCommand();
    mViewCommands.beforeApply(popBackToFirstFragmentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (CheckoutStep1View view : mViews) {
      view.popBackToFirstFragment();
    }
    mViewCommands.afterApply(popBackToFirstFragmentCommand);
  }

  /**
   * Each inner command passes a tag and AddToEndStrategy to ViewCommand, and its apply calls the
   * matching view method with the stored arguments. mViewCommands uses apply when replaying to a
   * newly attached view.
   */
  public class ShowOverlayLoadingCommand extends ViewCommand<CheckoutStep1View> {
    ShowOverlayLoadingCommand() {
      super("showOverlayLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.showOverlayLoading();
    }
  }

  public class HideOverlayLoadingCommand extends ViewCommand<CheckoutStep1View> {
    HideOverlayLoadingCommand() {
      super("hideOverlayLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.hideOverlayLoading();
    }
  }

  public class SetPickupMethodCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * Filled from the pickupMethod argument and final, so the replayed value cannot change after
     * queuing.
     */
    public final String methodName;

    SetPickupMethodCommand(String methodName) {
      super("setPickupMethod", AddToEndStrategy.class);
      this.methodName = methodName;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setPickupMethod(methodName);
    }
  }

  public class SetShippingMethodCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The shipping method reference exactly as the presenter passed it.
     */
    public final JCShippingMethod shippingMethod;

    SetShippingMethodCommand(JCShippingMethod shippingMethod) {
      super("setShippingMethod", AddToEndStrategy.class);
      this.shippingMethod = shippingMethod;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setShippingMethod(shippingMethod);
    }
  }

  public class UseSFPickupCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * Like the other no-argument commands, this one carries only its tag and strategy.
     */
    UseSFPickupCommand() {
      super("useSFPickup", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.useSFPickup();
    }
  }

  public class SetSFPickupLocationCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The store model reference replayed by apply.
     */
    public final SFExpressStoreModel storeModel;

    SetSFPickupLocationCommand(SFExpressStoreModel storeModel) {
      super("setSFPickupLocation", AddToEndStrategy.class);
      this.storeModel = storeModel;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setSFPickupLocation(storeModel);
    }
  }

  public class SetPickupLocationCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The pickup spot. SetReturnLocationCommand holds the same model type under a different tag.
     */
    public final ReturnSpotModel spotModel;

    SetPickupLocationCommand(ReturnSpotModel spotModel) {
      super("setPickupLocation", AddToEndStrategy.class);
      this.spotModel = spotModel;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setPickupLocation(spotModel);
    }
  }

  public class SetReturnLocationCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The return spot, replayed only through setReturnLocation.
     */
    public final ReturnSpotModel spotModel;

    SetReturnLocationCommand(ReturnSpotModel spotModel) {
      super("setReturnLocation", AddToEndStrategy.class);
      this.spotModel = spotModel;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setReturnLocation(spotModel);
    }
  }

  public class SetPaymentMethodCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The payment method reference replayed by apply.
     */
    public final JCPaymentMethod paymentMethod;

    SetPaymentMethodCommand(JCPaymentMethod paymentMethod) {
      super("setPaymentMethod", AddToEndStrategy.class);
      this.paymentMethod = paymentMethod;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setPaymentMethod(paymentMethod);
    }
  }

  public class RequestAuthenticationCommand extends ViewCommand<CheckoutStep1View> {
    RequestAuthenticationCommand() {
      super("requestAuthentication", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.requestAuthentication();
    }
  }

  public class SetDataCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * A shared reference to the model, not a snapshot taken at queue time.
     */
    public final CheckoutStep1Model data;

    SetDataCommand(CheckoutStep1Model data) {
      super("setData", AddToEndStrategy.class);
      this.data = data;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setData(data);
    }
  }

  public class ShowLoadingCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The refresh mode flag from showLoading.
     */
    public final boolean pullToRefresh;

    ShowLoadingCommand(boolean pullToRefresh) {
      super("showLoading", AddToEndStrategy.class);
      this.pullToRefresh = pullToRefresh;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.showLoading(pullToRefresh);
    }
  }

  public class ShowErrorCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The error to show again on replay, kept alongside the refresh flag.
     */
    public final Throwable e;

    public final boolean pullToRefresh;

    ShowErrorCommand(Throwable e, boolean pullToRefresh) {
      super("showError", AddToEndStrategy.class);
      this.e = e;
      this.pullToRefresh = pullToRefresh;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.showError(e, pullToRefresh);
    }
  }

  public class ShowContentCommand extends ViewCommand<CheckoutStep1View> {
    ShowContentCommand() {
      super("showContent", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.showContent();
    }
  }

  public class CheckLangChangeCommand extends ViewCommand<CheckoutStep1View> {
    CheckLangChangeCommand() {
      super("checkLangChange", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.checkLangChange();
    }
  }

  public class SetCurrentLangCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The language value captured when setCurrentLang was called.
     */
    public final int lang;

    SetCurrentLangCommand(int lang) {
      super("setCurrentLang", AddToEndStrategy.class);
      this.lang = lang;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.setCurrentLang(lang);
    }
  }

  public class OnLangChangedCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The language value captured when onLangChanged was called.
     */
    public final int lang;

    OnLangChangedCommand(int lang) {
      super("onLangChanged", AddToEndStrategy.class);
      this.lang = lang;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.onLangChanged(lang);
    }
  }

  public class UpdateTextLanguageCommand extends ViewCommand<CheckoutStep1View> {
    UpdateTextLanguageCommand() {
      super("updateTextLanguage", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.updateTextLanguage();
    }
  }

  public class GotoFragmentCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * The class name from the single-argument gotoFragment.
     */
    public final String fragmentName;

    GotoFragmentCommand(String fragmentName) {
      super("gotoFragment", AddToEndStrategy.class);
      this.fragmentName = fragmentName;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.gotoFragment(fragmentName);
    }
  }

  public class GotoFragment1Command extends ViewCommand<CheckoutStep1View> {
    public final String fragmentName;

    /**
     * This field receives the addStack argument of gotoFragment(String, boolean) and is handed
     * back in that position by apply.
     */
    public final boolean animate;

    GotoFragment1Command(String fragmentName, boolean animate) {
      // All three gotoFragment commands share the tag "gotoFragment". AddToEndStrategy appends
      // regardless of tag, so none of them removes another from the queue.
      super("gotoFragment", AddToEndStrategy.class);
      this.fragmentName = fragmentName;
      this.animate = animate;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.gotoFragment(fragmentName, animate);
    }
  }

  public class GotoFragment2Command extends ViewCommand<CheckoutStep1View> {
    public final String fragmentName;

    public final boolean animate;

    /**
     * The Bundle passed to the three-argument gotoFragment, held by reference.
     */
    public final Bundle arguments;

    GotoFragment2Command(String fragmentName, boolean animate, Bundle arguments) {
      super("gotoFragment", AddToEndStrategy.class);
      this.fragmentName = fragmentName;
      this.animate = animate;
      this.arguments = arguments;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.gotoFragment(fragmentName, animate, arguments);
    }
  }

  public class PopBackToFragmentCommand extends ViewCommand<CheckoutStep1View> {
    /**
     * Holds the class name passed to popBackToFragment(String).
     */
    public final String tag;

    PopBackToFragmentCommand(String tag) {
      super("popBackToFragment", AddToEndStrategy.class);
      this.tag = tag;
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.popBackToFragment(tag);
    }
  }

  public class PopBackToFragment1Command extends ViewCommand<CheckoutStep1View> {
    PopBackToFragment1Command() {
      // Shares the "popBackToFragment" tag with the named variant; under AddToEndStrategy both are
      // kept.
      super("popBackToFragment", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.popBackToFragment();
    }
  }

  public class PopBackToFirstFragmentCommand extends ViewCommand<CheckoutStep1View> {
    PopBackToFirstFragmentCommand() {
      // The last command class. Like every one above, it replays exactly one view method.
      super("popBackToFirstFragment", AddToEndStrategy.class);
    }

    @Override
    public void apply(CheckoutStep1View mvpView) {
      mvpView.popBackToFirstFragment();
    }
  }
}
