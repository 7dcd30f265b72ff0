package managers;

import com.ralsato.knockout.ComponentBuilders;

/** Reaches the activity-retained component builder from the root component. */
public interface ActivityRetainedComponentBuilderEntryPoint {
    ComponentBuilders.RetainedBuilder retainedComponentBuilder();
}
