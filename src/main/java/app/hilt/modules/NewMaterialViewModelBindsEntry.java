package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * This is the Binds half; its Key half is installed in ActivityRetainedComponent instead.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {"com.ralsato.material.viewmodel.NewMaterialViewModel_HiltModules.BindsModule"}
)
public class NewMaterialViewModelBindsEntry {
}
