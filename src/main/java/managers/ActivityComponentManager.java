package managers;

import com.ralsato.knockout.ComponentBuilders;

/** Entry points for activity components. */
public final class ActivityComponentManager {
    private ActivityComponentManager() {
    }

    /** Reaches the activity component builder from the activity-retained component. */
    public interface ActivityComponentBuilderEntryPoint {
        ComponentBuilders.ActivityBuilder activityComponentBuilder();
    }
}
