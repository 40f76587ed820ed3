/*
 * Exposes NavigationModule.provideNavigatorHolder as a Factory. get calls the module method every
 * time and throws NullPointerException with a message if it returns null, while the static proxy
 * calls it without checking. Caching happens only in the DoubleCheck wrapper the component adds.
 */
package com.pelnono.android.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigationModule_ProvideNavigatorHolderFactory
    implements Factory<NavigatorHolder> {
  private final NavigationModule module;

  public NavigationModule_ProvideNavigatorHolderFactory(NavigationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    return Preconditions.checkNotNull(
        module.provideNavigatorHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigatorHolder> create(NavigationModule module) {
    return new NavigationModule_ProvideNavigatorHolderFactory(module);
  }

  /** Proxies {@link NavigationModule#provideNavigatorHolder()}. */
  public static NavigatorHolder proxyProvideNavigatorHolder(NavigationModule instance) {
    return instance.provideNavigatorHolder();
  }
}
