/*
 * Adds MainViewModel's binds module to ViewModelComponent, and works together with its key entry
 * in ActivityRetainedComponent.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.MainViewModel_HiltModules.BindsModule"}
)
public class MainViewModelBindsEntry {
}
