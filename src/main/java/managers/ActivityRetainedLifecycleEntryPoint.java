package managers;

import com.ralsato.knockout.ScopeLifecycles;

/** Entry point to the lifecycle of the activity-retained component. */
public interface ActivityRetainedLifecycleEntryPoint {
    ScopeLifecycles.RetainedLifecycle retainedLifecycle();
}
