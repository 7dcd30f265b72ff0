/*
 * When run, starts a ConfigFetchTask with the stored params and listener against the
 * getConfiguration.do endpoint; the base URL is read at run time, not at construction.
 */
package app.feedback.internal;

import java.util.Map;

public class ConfigFetchRunnable implements Runnable {
    public final Map params;
    public final Listeners.ResponseListener listener;

    public ConfigFetchRunnable(FileRequestLauncher launcher, Map params, Listeners.ResponseListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        new ConfigFetchTask(this.params, this.listener, FeedbackConfig.getBaseUrl() + "/getConfiguration.do").fetch();
    }
}
