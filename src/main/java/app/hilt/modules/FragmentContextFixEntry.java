/*
 * Installs Hilt's FragmentGetContextFix wrapper module into SingletonComponent, which supplies the
 * app-wide setting for the fragment getContext fix.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule"}
)
public class FragmentContextFixEntry {
}
