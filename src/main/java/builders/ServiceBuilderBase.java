package builders;

/** Builds a service component. */
public interface ServiceBuilderBase {
}
