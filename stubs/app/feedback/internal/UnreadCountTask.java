// Stand-in for the Aliyun feedback SDK (not served by any registry): the unread-count request. No feedback server is reached: it asks nothing.
package app.feedback.internal;

import java.util.Map;

public class UnreadCountTask implements Runnable {
    public final Map<String, String> params;
    public final UnreadCountCallback callback;

    public UnreadCountTask(FileRequestLauncher launcher, Map<String, String> params, UnreadCountCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
