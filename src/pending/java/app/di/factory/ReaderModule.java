package app.di.factory;

import androidx.compose.runtime.internal.StabilityInferred;

import app.di.binding.MaterialRequestContextProvider;
import app.di.binding.Provider2;

import javax.inject.Singleton;

@ufe73u2d1.u2c9_2
@StabilityInferred(parameters = 1)
@ufe73u640.u2bf_2(ufe76u2c6.u2bb_2.class)
public abstract class ReaderModule {
    public static final int VERSION = 0;

    @Singleton
    @ufe73u2d1.u2bb_2
    @v6.u2cf
    public abstract Provider2 bindProvider(@v6.u2cf MaterialRequestContextProvider provider);
}
