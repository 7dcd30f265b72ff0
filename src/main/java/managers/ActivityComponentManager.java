package managers;

import builders.ActivityComponentBuilderBase;

/** Entry points for activity components. */
public final class ActivityComponentManager {
    private ActivityComponentManager() {
    }

    /** Reaches the activity component builder from the activity-retained component. */
    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilderBase activityComponentBuilder();
    }
}
