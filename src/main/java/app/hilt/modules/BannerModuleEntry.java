package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Installed app-wide; being in this component does not by itself scope bindings.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"com.ralsato.material.v2.di.BannerModule"}
)
public class BannerModuleEntry {
}
