package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * A library flag wrapper module installed in the singleton component, application-wide.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule"}
)
public class FragmentContextFixEntry {
}
