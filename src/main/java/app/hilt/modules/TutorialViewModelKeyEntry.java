/*
 * Adds TutorialViewModel's key module to ActivityRetainedComponent, where Hilt collects the keys
 * of injectable ViewModels.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.ralsato.knockout.ui.video.TutorialViewModel_HiltModules.KeyModule"}
)
public class TutorialViewModelKeyEntry {
}
