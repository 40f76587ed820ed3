/*
 * Adapts LocalNavigationModule.provideLocalNavigationHolder to the Factory interface so the
 * component can wrap it in a caching provider. Each get call invokes the module method again and
 * rejects a null result, while the static proxy calls it directly without that check.
 */
package com.pelnono.android.dagger.modules;

import com.pelnono.android.subnavigation.LocalCiceroneHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalNavigationModule_ProvideLocalNavigationHolderFactory
    implements Factory<LocalCiceroneHolder> {
  private final LocalNavigationModule module;

  public LocalNavigationModule_ProvideLocalNavigationHolderFactory(LocalNavigationModule module) {
    // This check runs only when assertions are enabled; otherwise a null module surfaces as
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public LocalCiceroneHolder get() {
    return Preconditions.checkNotNull(
        module.provideLocalNavigationHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalCiceroneHolder> create(LocalNavigationModule module) {
    return new LocalNavigationModule_ProvideLocalNavigationHolderFactory(module);
  }

  /** Proxies {@link LocalNavigationModule#provideLocalNavigationHolder()}. */
  public static LocalCiceroneHolder proxyProvideLocalNavigationHolder(LocalNavigationModule instance) {
    return instance.provideLocalNavigationHolder();
  }
}
