/*
 * Installs Hilt's SavedStateHandle wrapper module into ActivityRetainedComponent, so
 * SavedStateHandle can be injected within that component tree.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule"}
)
public class SavedStateHandleEntry {
}
