/*
 * Holds a listener, a holder and an action and passes them to ColorSelectedListener.runPlugin only
 * when run is called, so the call can be queued as a task.
 */
package app.feedback.internal;

public class ReadyRunnable implements Runnable {
    public final PluginHolder pluginHolder;
    public final ColorSelectedListener listener;
    public final String action;

    public ReadyRunnable(ColorSelectedListener listener, PluginHolder pluginHolder, String action) {
        this.listener = listener;
        this.pluginHolder = pluginHolder;
        this.action = action;
    }

    @Override
    public void run() {
        ColorSelectedListener.runPlugin(this.listener, this.pluginHolder, this.action);
    }
}
