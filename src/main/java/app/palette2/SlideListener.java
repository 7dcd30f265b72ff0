package app.palette2;

/**
 * Both callbacks take no arguments, so implementations must track any state themselves.
 */
public interface SlideListener {

    /** A slider or the colour ring starts being dragged. */
    void onSlideStart();

    /** The drag ends. */
    void onSlideStop();
}
