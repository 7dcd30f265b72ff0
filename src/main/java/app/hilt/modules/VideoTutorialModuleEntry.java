package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * Bindings from this module are available throughout the application-wide singleton component.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"com.ralsato.material.v2.di.VideoTutorialModule"}
)
public class VideoTutorialModuleEntry {
}
