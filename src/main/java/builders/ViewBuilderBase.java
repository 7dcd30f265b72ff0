package builders;

import com.ralsato.knockout.ComponentBuilders;

/** Builds a view component. */
public interface ViewBuilderBase extends ComponentBuilders.ViewBuilder {
}
