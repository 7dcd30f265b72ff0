package managers;

/** Entry point to the lifecycle of the activity-retained component. */
public interface ActivityRetainedLifecycleEntryPoint {
}
