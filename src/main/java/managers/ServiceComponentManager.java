package managers;

import com.ralsato.knockout.ComponentBuilders;

/** Entry points for the components built below another one. */
public final class ServiceComponentManager {
    private ServiceComponentManager() {
    }

    /** Entry point from which this kind of component is built. */
    public interface ServiceComponentBuilderEntryPoint {
        ComponentBuilders.ServiceBuilder serviceComponentBuilder();
    }
}
