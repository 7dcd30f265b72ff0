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
    @v6.u2cf
    public abstract Provider2 bindProvider(@v6.u2cf MaterialRequestContextProvider provider);
}
