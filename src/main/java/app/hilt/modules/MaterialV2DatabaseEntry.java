package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Singleton-component install; the module class must exist under exactly this name.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"com.ralsato.material.v2.di.MaterialV2DatabaseModule"}
)
public class MaterialV2DatabaseEntry {
}
