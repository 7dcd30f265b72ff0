package extras;

/** Holds the root component's entry point for creation extras. */
public final class ExtrasHolder {
    private ExtrasHolder() {
    }

    /** Entry point on the root component. */
    public interface ExtrasEntryPoint {
    }
}
