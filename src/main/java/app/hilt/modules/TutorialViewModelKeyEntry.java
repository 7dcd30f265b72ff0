package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * This is the Key half for the same ViewModel; both strings must name it identically.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.ralsato.knockout.ui.video.TutorialViewModel_HiltModules.KeyModule"}
)
public class TutorialViewModelKeyEntry {
}
