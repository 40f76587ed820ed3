/*
 * Records each bottom bar call as a view command and forwards it to every attached BottomBarView.
 * Each method wraps its arguments in a command and passes it to mViewCommands.beforeApply. If
 * views are attached, it then calls the same method on each one and finishes with afterApply. With
 * no views attached it returns right after beforeApply, so the command stays queued and is
 * replayed through its apply method when a view attaches. All three commands use
 * AddToEndSingleStrategy, the same strategy the interface declares.
 */
package com.pelnono.android.base.mvp.view;

import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

public class BottomBarView$$State extends MvpViewState<BottomBarView> implements BottomBarView {
  
  @Override
  public void setupBottomBar(BottomBarView.PageType page) {
    BottomBarView$$State.SetupBottomBarCommand setupBottomBarCommand = new BottomBarView$$State.SetupBottomBarCommand(page);
    // The command is queued before any view is touched, so it is kept even when the early return
    // below fires.
    mViewCommands.beforeApply(setupBottomBarCommand);

    // With no attached views the call is only stored, to be applied later by the command's apply.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(com.pelnono.android.base.mvp.view.BottomBarView view : mViews) {
      view.setupBottomBar(page);
    }

    // Reached only after every attached view has received the call.
    mViewCommands.afterApply(setupBottomBarCommand);
  }
  

  /**
   * Holds the page so the call can be replayed later on a newly attached view through apply.
   */
  public class SetupBottomBarCommand extends ViewCommand<com.pelnono.android.base.mvp.view.BottomBarView> {
    public final BottomBarView.PageType pageType;
    SetupBottomBarCommand(BottomBarView.PageType page) {
      // The tag names the method, and AddToEndSingleStrategy lets a newer command of this class
      // replace an older queued one.
      super("setupBottomBar", AddToEndSingleStrategy.class);
      this.pageType = page;
    }

    @Override
    public void apply(com.pelnono.android.base.mvp.view.BottomBarView mvpView) {
      mvpView.setupBottomBar(pageType);
    }
  }
  

  @Override
  public void highlightBottomTab(BottomBarView.PageType page) {
    // Same flow as setupBottomBar: queue first, then deliver to attached views if there are any.
    BottomBarView$$State.HighlightBottomTabCommand highlightBottomTabCommand = new BottomBarView$$State.HighlightBottomTabCommand(page);
    mViewCommands.beforeApply(highlightBottomTabCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(com.pelnono.android.base.mvp.view.BottomBarView view : mViews) {
      view.highlightBottomTab(page);
    }

    mViewCommands.afterApply(highlightBottomTabCommand);
  }
  

  public class HighlightBottomTabCommand extends ViewCommand<com.pelnono.android.base.mvp.view.BottomBarView> {
    public final BottomBarView.PageType pageType;
    HighlightBottomTabCommand(BottomBarView.PageType page) {
      super("highlightBottomTab", AddToEndSingleStrategy.class);
      this.pageType = page;
    }

    @Override
    public void apply(com.pelnono.android.base.mvp.view.BottomBarView mvpView) {
      mvpView.highlightBottomTab(pageType);
    }
  }
  

  @Override
  public void switchTab(BottomBarView.PageType page, android.os.Bundle args) {
    // Same queue-then-deliver flow, carrying both the page and the Bundle.
    BottomBarView$$State.SwitchTabCommand switchTabCommand = new BottomBarView$$State.SwitchTabCommand(page, args);
    mViewCommands.beforeApply(switchTabCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for(com.pelnono.android.base.mvp.view.BottomBarView view : mViews) {
      view.switchTab(page, args);
    }

    mViewCommands.afterApply(switchTabCommand);
  }
  

  public class SwitchTabCommand extends ViewCommand<com.pelnono.android.base.mvp.view.BottomBarView> {
    public final BottomBarView.PageType pageType;
    /**
     * Stores the caller's Bundle reference as given, so a replay hands views that same object.
     */
    public final android.os.Bundle args;
    SwitchTabCommand(BottomBarView.PageType page, android.os.Bundle args) {
      super("switchTab", AddToEndSingleStrategy.class);
      this.pageType = page;
      this.args = args;
    }

    @Override
    public void apply(com.pelnono.android.base.mvp.view.BottomBarView mvpView) {
      mvpView.switchTab(pageType, args);
    }
  }
  
}
