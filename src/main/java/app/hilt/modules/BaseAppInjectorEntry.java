package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Listed under entryPoints rather than modules, so it adds access methods, not bindings.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.ralsato.knockout.BaseApp_GeneratedInjector"}
)
public class BaseAppInjectorEntry {
}
