/*
 * A FeedbackMarker with no behaviour; its constructor does nothing with the host it is given.
 */
package app.feedback.internal;

public class EmptyBridgeHandler implements FeedbackMarker {
    public EmptyBridgeHandler(ChooserHost host) {
    }
}
