/*
 * Exposes Hilt's view component builder entry point from ActivityComponent, so views hosted by an
 * activity can build their components.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"}
)
public class ViewComponentBuilderEntry {
}
