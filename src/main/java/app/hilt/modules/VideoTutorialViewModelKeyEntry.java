/*
 * Adds VideoTutorialViewModel's key module to ActivityRetainedComponent, where Hilt collects the
 * keys of injectable ViewModels for the ViewModel factory.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel_HiltModules.KeyModule"}
)
public class VideoTutorialViewModelKeyEntry {
}
