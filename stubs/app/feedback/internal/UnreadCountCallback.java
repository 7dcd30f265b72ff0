// Stand-in for the Aliyun feedback SDK (not served by any registry): the answer channel of the unread-count request.
package app.feedback.internal;

import app.record.RecordSource;

public class UnreadCountCallback {
    public final FileRequestLauncher launcher;
    public final RecordSource source;

    public UnreadCountCallback(FileRequestLauncher launcher, RecordSource source) {
        this.launcher = launcher;
        this.source = source;
    }
}
