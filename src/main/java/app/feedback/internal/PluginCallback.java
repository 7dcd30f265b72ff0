package app.feedback.internal;

/** The answer channel that a hybrid plugin's execute call reports through. */
public interface PluginCallback {
}
