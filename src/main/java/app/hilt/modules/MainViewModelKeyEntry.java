package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * This is the Key half, paired with a Binds entry installed in ViewModelComponent.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.ralsato.knockout.newMain.ui.MainViewModel_HiltModules.KeyModule"}
)
public class MainViewModelKeyEntry {
}
