package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * The nested module is written by its canonical name, with a dot before KeyModule.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel_HiltModules.KeyModule"}
)
public class VideoTutorialViewModelKeyEntry {
}
