package androidx.databinding;

/**
 * Stand-in for the interface that the data binding compiler (not served by any registry) generates.
 * The binding compiler generates this interface into each app, with a getter for every binding
 * adapter that is an instance method. No adapter of this app is one, so it has no members.
 */
public interface DataBindingComponent {
}
