package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * A library-provided module installed per ViewModel through ViewModelComponent.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule"}
)
public class HiltViewModelFactoryEntry {
}
