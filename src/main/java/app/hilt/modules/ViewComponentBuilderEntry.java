package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Registered on ActivityComponent; the fragment-bound variant is registered on FragmentComponent
 * instead.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"}
)
public class ViewComponentBuilderEntry {
}
