package builders;

import com.ralsato.knockout.ComponentBuilders;

/** Builds a service component. */
public interface ServiceBuilderBase extends ComponentBuilders.ServiceBuilder {
}
