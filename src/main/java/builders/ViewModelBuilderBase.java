package builders;

/** Builds a view-model component. */
public interface ViewModelBuilderBase {
}
