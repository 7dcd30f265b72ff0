package managers;

/** Creates the application's root component. */
public interface ComponentProvider {
    Object get();
}
