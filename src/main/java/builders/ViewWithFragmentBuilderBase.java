package builders;

/** Builds a view-with-fragment component. */
public interface ViewWithFragmentBuilderBase {
}
