package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * The Key half targets ActivityRetainedComponent, not the ViewModelComponent used by its Binds
 * counterpart.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.ralsato.material.viewmodel.NewMaterialViewModel_HiltModules.KeyModule"}
)
public class NewMaterialViewModelKeyEntry {
}
