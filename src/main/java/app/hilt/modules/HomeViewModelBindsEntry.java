package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * This is the Binds half; a matching Key entry sits in ActivityRetainedComponent.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel_HiltModules.BindsModule"}
)
public class HomeViewModelBindsEntry {
}
