/*
 * Installs VideoTutorialModule into SingletonComponent; Hilt reads this AggregatedDeps record when
 * it builds the root.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"com.ralsato.material.v2.di.VideoTutorialModule"}
)
public class VideoTutorialModuleEntry {
}
