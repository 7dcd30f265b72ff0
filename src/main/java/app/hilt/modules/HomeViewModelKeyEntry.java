package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * The Key half is installed in ActivityRetainedComponent; the Binds half goes to
 * ViewModelComponent.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel_HiltModules.KeyModule"}
)
public class HomeViewModelKeyEntry {
}
