/*
 * Adds BaseApp's generated injector as an entry point of SingletonComponent, so Hilt can inject
 * the application class.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.ralsato.knockout.BaseApp_GeneratedInjector"}
)
public class BaseAppInjectorEntry {
}
