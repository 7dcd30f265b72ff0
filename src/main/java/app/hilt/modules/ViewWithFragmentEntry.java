/*
 * Exposes Hilt's view-with-fragment component builder entry point from FragmentComponent, so views
 * inside fragments can build their components.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"}
)
public class ViewWithFragmentEntry {
}
