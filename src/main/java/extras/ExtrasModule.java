package extras;

/** Module installed on the root component. */
public final class ExtrasModule {
    private ExtrasModule() {
    }
}
