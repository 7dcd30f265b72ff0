package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * This is the Binds half; its Key half targets ActivityRetainedComponent.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.MainViewModel_HiltModules.BindsModule"}
)
public class MainViewModelBindsEntry {
}
