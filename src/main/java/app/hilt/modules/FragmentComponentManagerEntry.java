package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * An entry point on the activity component, from which fragment components are built.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint"}
)
public class FragmentComponentManagerEntry {
}
