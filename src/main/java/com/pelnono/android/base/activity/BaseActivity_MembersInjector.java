/*
 * Fills a BaseActivity's router and navigatorHolder fields from two Dagger providers.
 * injectMembers sets both fields, and the static helpers set one field each. Every call asks its
 * provider for a value at that moment, so whether the activity gets a shared or a fresh instance
 * depends on how the provider is scoped.
 */
package com.pelnono.android.base.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Router> routerProvider;

  private final Provider<NavigatorHolder> navigatorHolderProvider;

  public BaseActivity_MembersInjector(
      Provider<Router> routerProvider, Provider<NavigatorHolder> navigatorHolderProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored and only fails later, at get().
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert navigatorHolderProvider != null;
    this.navigatorHolderProvider = navigatorHolderProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<Router> routerProvider, Provider<NavigatorHolder> navigatorHolderProvider) {
    return new BaseActivity_MembersInjector(routerProvider, navigatorHolderProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
    instance.navigatorHolder = navigatorHolderProvider.get();
  }

  public static void injectRouter(BaseActivity instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }

  public static void injectNavigatorHolder(
      BaseActivity instance, Provider<NavigatorHolder> navigatorHolderProvider) {
    instance.navigatorHolder = navigatorHolderProvider.get();
  }
}
