package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Installs one module app-wide; its name is matched as an exact string.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"com.ralsato.material.v2.di.MaterialCategoryModule"}
)
public class MaterialCategoryModuleEntry {
}
