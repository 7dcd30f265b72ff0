package managers;

import builders.ActivityRetainedBuilderBase;

/** Reaches the activity-retained component builder from the root component. */
public interface ActivityRetainedComponentBuilderEntryPoint {
    ActivityRetainedBuilderBase retainedComponentBuilder();
}
