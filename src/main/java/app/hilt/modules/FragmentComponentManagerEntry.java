/*
 * Exposes Hilt's fragment component builder entry point from ActivityComponent, where fragment
 * component managers get the builders for fragment components.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint"}
)
public class FragmentComponentManagerEntry {
}
