// Stand-in for the Aliyun feedback SDK (not served by any registry): the answer channel of the unread-count request.
package app.feedback.internal;

import app.record.RecordSource;

public class LayerDelegate {
    public final FileRequestLauncher launcher;
    public final RecordSource source;

    public LayerDelegate(FileRequestLauncher launcher, RecordSource source) {
        this.launcher = launcher;
        this.source = source;
    }
}
