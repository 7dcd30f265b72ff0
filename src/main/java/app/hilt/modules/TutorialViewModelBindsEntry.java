package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * This is the Binds half in ViewModelComponent; its Key half is in ActivityRetainedComponent.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.knockout.ui.video.TutorialViewModel_HiltModules.BindsModule"}
)
public class TutorialViewModelBindsEntry {
}
