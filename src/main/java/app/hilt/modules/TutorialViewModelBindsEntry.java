/*
 * Adds TutorialViewModel's binds module to ViewModelComponent, and works together with the key
 * entry for the same ViewModel.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.knockout.ui.video.TutorialViewModel_HiltModules.BindsModule"}
)
public class TutorialViewModelBindsEntry {
}
