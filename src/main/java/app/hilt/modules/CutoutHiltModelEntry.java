package app.hilt.modules;

import app.hilt.info.AggregatedModuleInfo;

/**
 * A module outside the other di packages, still installed in the singleton component.
 */
@AggregatedModuleInfo(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {"cutout.di.CutoutHiltModel"}
)
public class CutoutHiltModelEntry {
}
