/*
 * Runnable base class: run reports progress 0 to the optional listener and then calls the
 * subclass's produceBytes. fileName is kept for subclasses to use.
 */
package app.feedback.internal;

import app.record.ProgressListener;

public abstract class ByteRequestTask implements Runnable {

    public ProgressListener listener;
    public String fileName;

    public ByteRequestTask(ProgressListener listener, String fileName) {
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onProgress(0);
        }
        produceBytes();
    }

    public abstract byte[] produceBytes();
}
