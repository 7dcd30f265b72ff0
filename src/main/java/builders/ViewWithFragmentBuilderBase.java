package builders;

import com.ralsato.knockout.ComponentBuilders;

/** Builds a view-with-fragment component. */
public interface ViewWithFragmentBuilderBase extends ComponentBuilders.ViewWithFragmentBuilder {
}
