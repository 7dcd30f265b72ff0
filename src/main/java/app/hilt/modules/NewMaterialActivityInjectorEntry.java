/*
 * Adds NewMaterialActivity's generated injector as an entry point of ActivityComponent, so Hilt
 * can inject that activity.
 */
package app.hilt.modules;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"com.ralsato.knockout.newMain.ui.template.NewMaterialActivity_GeneratedInjector"}
)
public class NewMaterialActivityInjectorEntry {
}
