/*
 * Hilt module installed in the singleton component that binds Provider2 to
 * MaterialRequestContextProvider, so injecting Provider2 yields that implementation.
 */
package app.di.factory;

import androidx.compose.runtime.internal.StabilityInferred;

import app.di.binding.MaterialRequestContextProvider;
import app.di.binding.Provider2;

import javax.inject.Singleton;

@dagger.Module
@StabilityInferred(parameters = 1)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
public abstract class ReaderModule {
    public static final int VERSION = 0;

    @Singleton
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract Provider2 bindProvider(@org.jetbrains.annotations.NotNull MaterialRequestContextProvider provider);
}
