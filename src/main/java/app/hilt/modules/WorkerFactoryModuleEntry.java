package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Worker factory bindings are installed application-wide, in the singleton component.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"androidx.hilt.work.HiltWrapper_WorkerFactoryModule"}
)
public class WorkerFactoryModuleEntry {
}
