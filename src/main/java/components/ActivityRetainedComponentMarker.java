package components;

/** Marks a component of the tree by its level. */
public interface ActivityRetainedComponentMarker {
}
