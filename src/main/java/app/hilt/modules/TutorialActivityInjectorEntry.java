package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * An activity injector; the component and entry point are both given as name strings.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"com.ralsato.knockout.ui.video.TutorialActivity_GeneratedInjector"}
)
public class TutorialActivityInjectorEntry {
}
