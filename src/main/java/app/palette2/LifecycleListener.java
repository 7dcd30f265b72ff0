package app.palette2;

/**
 * Both callbacks take no arguments, so implementations must track any state themselves.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();
}
