package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * An injector entry point whose class string the compiler does not check.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"com.ralsato.knockout.newMain.ui.template.NewMaterialActivity_GeneratedInjector"}
)
public class NewMaterialActivityInjectorEntry {
}
