/*
 * Runnable that reports an HY_FAILED result to the callback that CallbackRegistry holds for the
 * record callback's owner, and does nothing when no callback is registered.
 */
package app.feedback.internal;

public class FailureNotifier implements Runnable {
    public final RecordCallback plugin;

    public FailureNotifier(RecordCallback plugin2) {
        this.plugin = plugin2;
    }

    @Override
    public void run() {
        PluginResult pluginResult = new PluginResult();
        pluginResult.setStatus("HY_FAILED");
        if (CallbackRegistry.getCallback(this.plugin.owner) != null) {
            CallbackRegistry.getCallback(this.plugin.owner).error(pluginResult);
        }
    }
}
