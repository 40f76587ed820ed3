/*
 * Declares a singleton-scoped dependency graph built from NavigationModule and
 * LocalNavigationModule. One inject method fills the injectable members of a BaseActivity, and the
 * other fills those of a BaseParentFragment.
 */
package com.pelnono.android.dagger;

import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.base.fragment.BaseParentFragment;
import com.pelnono.android.dagger.modules.LocalNavigationModule;
import com.pelnono.android.dagger.modules.NavigationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NavigationModule.class, LocalNavigationModule.class})
public interface ApplicationComponent {

    void inject(BaseActivity baseActivity);

    void inject(BaseParentFragment baseParentFragment);

}
