package builders;

import com.ralsato.knockout.ComponentBuilders;

/** Builds a fragment component. */
public interface FragmentBuilderBase extends ComponentBuilders.FragmentBuilder {
}
