package modules;

/** Module installed on the activity component. */
public final class ActivityModule {
    private ActivityModule() {
    }
}
