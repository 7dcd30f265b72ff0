package extrasholder;

/** Module installed on the root component. */
public final class ExtrasHolderModule {
    private ExtrasHolderModule() {
    }
}
