package builders;

/** Builds a fragment component. */
public interface FragmentBuilderBase {
}
