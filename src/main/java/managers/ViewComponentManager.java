package managers;

/** Entry points for the components built below another one. */
public final class ViewComponentManager {
    private ViewComponentManager() {
    }

    /** Entry point from which this kind of component is built. */
    public interface ViewComponentBuilderEntryPoint {
    }

    /** Entry point from which this kind of component is built. */
    public interface ViewWithFragmentComponentBuilderEntryPoint {
    }
}
