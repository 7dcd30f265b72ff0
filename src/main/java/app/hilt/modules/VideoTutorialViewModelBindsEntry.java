/*
 * Adds VideoTutorialViewModel's binds module to ViewModelComponent, and works together with its
 * key entry in ActivityRetainedComponent for the same ViewModel.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel_HiltModules.BindsModule"}
)
public class VideoTutorialViewModelBindsEntry {
}
