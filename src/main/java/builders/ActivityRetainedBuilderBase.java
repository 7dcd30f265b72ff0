package builders;

/** Builds an activity-retained component. */
public interface ActivityRetainedBuilderBase {
    Object build();
}
