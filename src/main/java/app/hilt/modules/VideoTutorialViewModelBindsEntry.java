package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * This is the Binds half; renaming the ViewModel requires updating both halves' strings.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.home.viewmodel.VideoTutorialViewModel_HiltModules.BindsModule"}
)
public class VideoTutorialViewModelBindsEntry {
}
