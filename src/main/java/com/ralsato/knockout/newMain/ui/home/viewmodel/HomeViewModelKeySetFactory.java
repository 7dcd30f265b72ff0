/*
 * Supplies the Boolean key-set entry for HomeViewModel through Dagger's Factory interface. get
 * delegates to provideKeySet, which calls the key module's provide and so always yields true. The
 * factory has no state, so create returns one shared instance that InstanceHolder builds on first
 * access.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HomeViewModelKeySetFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provideKeySet();
    }

    public static HomeViewModelKeySetFactory create() {
        return HomeViewModelKeySetFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provideKeySet() {
        return HomeViewModelHiltModule.HomeViewModelKeyModule.provide();
    }

    public static final class InstanceHolder {
        public static final HomeViewModelKeySetFactory INSTANCE = new HomeViewModelKeySetFactory();
    }
}
