package components;

/** Marks a component of the tree by its level. */
public interface ViewModelComponentMarker extends dagger.hilt.android.components.ViewModelComponent {
}
