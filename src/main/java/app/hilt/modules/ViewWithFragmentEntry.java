package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Installed in FragmentComponent, unlike the plain view builder on ActivityComponent.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"}
)
public class ViewWithFragmentEntry {
}
