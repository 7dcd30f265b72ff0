package managers;

/** Module installed on the activity-retained component. */
public final class ActivityRetainedLifecycleModule {
    private ActivityRetainedLifecycleModule() {
    }
}
