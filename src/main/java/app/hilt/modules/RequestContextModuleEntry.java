package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Installs the module into the singleton component; the names are unchecked strings.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"com.ralsato.material.v2.di.MaterialRequestContextModule"}
)
public class RequestContextModuleEntry {
}
