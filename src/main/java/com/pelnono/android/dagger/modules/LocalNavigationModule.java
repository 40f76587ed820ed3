/*
 * Supplies a new LocalCiceroneHolder to the graph, and the @Singleton mark lets the component keep
 * the first one and reuse it.
 */
package com.pelnono.android.dagger.modules;

import com.pelnono.android.subnavigation.LocalCiceroneHolder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LocalNavigationModule {

    @Singleton
    @Provides
    LocalCiceroneHolder provideLocalNavigationHolder() {
        return new LocalCiceroneHolder();
    }

}
