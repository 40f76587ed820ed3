/*
 * Implements ApplicationComponent by building, once per instance, scoped providers for the Router,
 * the NavigatorHolder and the LocalCiceroneHolder from the two modules. It then builds member
 * injectors that feed these into BaseActivity and BaseParentFragment. Callers get an instance
 * through builder() or create(), and build() supplies a default module for any the caller left
 * unset. Each provider is wrapped in DoubleCheck, so everything injected by one component receives
 * the same Router, NavigatorHolder and LocalCiceroneHolder, while separate components hold
 * separate instances.
 */
package com.pelnono.android.dagger;

import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.base.activity.BaseActivity_MembersInjector;
import com.pelnono.android.base.fragment.BaseParentFragment;
import com.pelnono.android.base.fragment.BaseParentFragment_MembersInjector;
import com.pelnono.android.dagger.modules.LocalNavigationModule;
import com.pelnono.android.dagger.modules.LocalNavigationModule_ProvideLocalNavigationHolderFactory;
import com.pelnono.android.dagger.modules.NavigationModule;
import com.pelnono.android.dagger.modules.NavigationModule_ProvideNavigatorHolderFactory;
import com.pelnono.android.dagger.modules.NavigationModule_ProvideRouterFactory;
import com.pelnono.android.subnavigation.LocalCiceroneHolder;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Router> provideRouterProvider;

  private Provider<NavigatorHolder> provideNavigatorHolderProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<LocalCiceroneHolder> provideLocalNavigationHolderProvider;

  private MembersInjector<BaseParentFragment> baseParentFragmentMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApplicationComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRouterProvider = DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(builder.navigationModule));

    this.provideNavigatorHolderProvider = DoubleCheck.provider(NavigationModule_ProvideNavigatorHolderFactory.create(builder.navigationModule));

    // The activity injector takes both navigation providers, so it must be built after they are
    // assigned; reordering these assignments would pass it null providers.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(provideRouterProvider, provideNavigatorHolderProvider);

    this.provideLocalNavigationHolderProvider = DoubleCheck.provider(LocalNavigationModule_ProvideLocalNavigationHolderFactory.create(builder.localNavigationModule));

    // Fragments receive only the local holder provider, not the Router or NavigatorHolder.
    this.baseParentFragmentMembersInjector =
        BaseParentFragment_MembersInjector.create(provideLocalNavigationHolderProvider);
  }


  @Override
  public void inject(BaseActivity baseActivity) {
    // Each call reuses the same injector, so several activities injected here share one Router and
    // one NavigatorHolder.
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseParentFragment baseParentFragment) {
    baseParentFragmentMembersInjector.injectMembers(baseParentFragment);
  }

  public static final class Builder {
    private NavigationModule navigationModule;

    private LocalNavigationModule localNavigationModule;

    private Builder() {}

    /**
     * Unset modules fall back to fresh instances here, so create() and builder().build() produce
     * the same graph.
     */
    public ApplicationComponent build() {
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (localNavigationModule == null) {
        this.localNavigationModule = new LocalNavigationModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder navigationModule(NavigationModule navigationModule) {
      // Passing null fails at once with NullPointerException rather than being treated as unset
      // and replaced in build.
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    public Builder localNavigationModule(LocalNavigationModule localNavigationModule){
      this.localNavigationModule = Preconditions.checkNotNull(localNavigationModule);
      return this;
    }
  }
}
