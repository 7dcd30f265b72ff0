package managers;

import com.ralsato.knockout.ComponentBuilders;

/** Entry points for the components built below another one. */
public final class ViewComponentManager {
    private ViewComponentManager() {
    }

    /** Entry point from which this kind of component is built. */
    public interface ViewComponentBuilderEntryPoint {
        ComponentBuilders.ViewBuilder viewComponentBuilder();
    }

    /** Entry point from which this kind of component is built. */
    public interface ViewWithFragmentComponentBuilderEntryPoint {
        ComponentBuilders.ViewWithFragmentBuilder viewWithFragmentComponentBuilder();
    }
}
