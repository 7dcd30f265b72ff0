/*
 * Installs Hilt's ViewModel wrapper module into ViewModelComponent, where ViewModel bindings are
 * gathered for Hilt's ViewModel factory.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule"}
)
public class HiltViewModelFactoryEntry {
}
