package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * The activity injector is exposed from ActivityComponent, not the singleton component.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"com.ralsato.knockout.newMain.ui.NewMainActivity_GeneratedInjector"}
)
public class NewMainActivityInjectorEntry {
}
