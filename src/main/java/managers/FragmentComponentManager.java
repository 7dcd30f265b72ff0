package managers;

import com.ralsato.knockout.ComponentBuilders;

/** Entry points for the components built below another one. */
public final class FragmentComponentManager {
    private FragmentComponentManager() {
    }

    /** Entry point from which this kind of component is built. */
    public interface FragmentComponentBuilderEntryPoint {
        ComponentBuilders.FragmentBuilder fragmentComponentBuilder();
    }
}
