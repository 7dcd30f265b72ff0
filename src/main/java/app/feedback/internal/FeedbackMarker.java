package app.feedback.internal;

/**
 * Marks a handler that a feedback sheet reports its result to.
 */
public interface FeedbackMarker {
}
