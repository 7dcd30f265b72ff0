package extras;

import java.util.Set;

/** Holds the root component's entry point for the fragment context fix flags. */
public final class ExtrasHolder {
    private ExtrasHolder() {
    }

    /** Entry point on the root component. */
    public interface ExtrasEntryPoint {
        Set<Boolean> fragmentContextFixFlags();
    }
}
