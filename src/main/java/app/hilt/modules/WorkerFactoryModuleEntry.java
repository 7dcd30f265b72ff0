/*
 * Installs androidx.hilt's worker factory wrapper module into SingletonComponent, so the app-wide
 * component can supply a worker factory.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"androidx.hilt.work.HiltWrapper_WorkerFactoryModule"}
)
public class WorkerFactoryModuleEntry {
}
