package builders;

/** Builds a view component. */
public interface ViewBuilderBase {
}
