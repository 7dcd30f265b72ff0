package builders;

import com.ralsato.knockout.ComponentBuilders;

/** Builds an activity component for one activity. */
public interface ActivityComponentBuilderBase extends ComponentBuilders.ActivityBuilder {
}
