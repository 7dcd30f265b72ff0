/*
 * Adds NewMaterialViewModel's binds module to ViewModelComponent, and works together with the key
 * entry for the same ViewModel.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.material.viewmodel.NewMaterialViewModel_HiltModules.BindsModule"}
)
public class NewMaterialViewModelBindsEntry {
}
