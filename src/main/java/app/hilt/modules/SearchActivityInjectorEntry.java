package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * An activity injector, listed as an entry point on ActivityComponent only.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"com.ralsato.knockout.newMain.ui.search.SearchActivity_GeneratedInjector"}
)
public class SearchActivityInjectorEntry {
}
