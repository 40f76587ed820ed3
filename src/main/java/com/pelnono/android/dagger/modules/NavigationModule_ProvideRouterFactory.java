/*
 * Wraps NavigationModule.provideRouter as a Factory whose get calls the module every time and
 * turns a null result into NullPointerException. create builds one such factory per module, and
 * proxyProvideRouter skips the null check.
 */
package com.pelnono.android.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Router;

public final class NavigationModule_ProvideRouterFactory implements Factory<Router> {
  private final NavigationModule module;

  public NavigationModule_ProvideRouterFactory(NavigationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Router get() {
    return Preconditions.checkNotNull(
        module.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Router> create(NavigationModule module) {
    return new NavigationModule_ProvideRouterFactory(module);
  }

  /** Proxies {@link NavigationModule#provideRouter()}. */
  public static Router proxyProvideRouter(NavigationModule instance) {
    return instance.provideRouter();
  }
}
