package app.feedback.internal;

/** The answer channel that a hybrid plugin's execute call reports through. */
public interface PluginCallback {
    default void onSuccess() {
    }

    default void success(String message) {
    }

    default void success(PluginResult result) {
    }

    default void error(PluginResult result) {
    }

    default void sendResult(BridgeResult result) {
    }

    default void sendMessage(String message) {
    }
}
