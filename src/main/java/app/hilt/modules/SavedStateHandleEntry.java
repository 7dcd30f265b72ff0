package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * A library wrapper module installed in ActivityRetainedComponent rather than the singleton
 * component.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule"}
)
public class SavedStateHandleEntry {
}
