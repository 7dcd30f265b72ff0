package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * The module string is resolved by name, so moving its package means updating it.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"com.ralsato.material.v2.di.TemplateModule"}
)
public class TemplateModuleEntry {
}
