package builders;

import com.ralsato.knockout.ComponentBuilders;

/** Builds an activity-retained component. */
public interface ActivityRetainedBuilderBase extends ComponentBuilders.RetainedBuilder {
}
