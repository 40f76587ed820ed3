/*
 * Fills the ciceroneHolder field of a BaseParentFragment with a value taken from a Provider each
 * time injection is requested.
 */
package com.pelnono.android.base.fragment;

import com.pelnono.android.subnavigation.LocalCiceroneHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseParentFragment_MembersInjector implements MembersInjector<BaseParentFragment> {
  private final Provider<LocalCiceroneHolder> ciceroneHolderProvider;

  public BaseParentFragment_MembersInjector(Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at get().
    assert ciceroneHolderProvider != null;
    this.ciceroneHolderProvider = ciceroneHolderProvider;
  }

  public static MembersInjector<BaseParentFragment> create(
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    return new BaseParentFragment_MembersInjector(ciceroneHolderProvider);
  }

  @Override
  public void injectMembers(BaseParentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only ciceroneHolder is filled; a null target throws NullPointerException before the provider
    // is asked for a value.
    instance.ciceroneHolder = ciceroneHolderProvider.get();
  }

  public static void injectCiceroneHolder(
      BaseParentFragment instance, Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    instance.ciceroneHolder = ciceroneHolderProvider.get();
  }
}
