package builders;

import com.ralsato.knockout.ComponentBuilders;

/** Builds a view-model component. */
public interface ViewModelBuilderBase extends ComponentBuilders.ViewModelBuilder {
}
