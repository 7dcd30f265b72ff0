// Stand-in for the Aliyun feedback SDK (not served by any registry): the configuration request. No feedback server is reached: fetch asks nothing.
package app.feedback.internal;

import java.util.Map;

public class ConfigFetchTask {
    public final Map params;
    public final Listeners.ResponseListener listener;
    public final String url;

    public ConfigFetchTask(Map params, Listeners.ResponseListener listener, String url) {
        this.params = params;
        this.listener = listener;
        this.url = url;
    }

    public void fetch() {
    }
}
