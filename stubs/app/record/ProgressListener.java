// Stand-in for the Aliyun feedback SDK (not served by any registry): the progress listener of a request task.
package app.record;

public interface ProgressListener {
    void onProgress(int progress);
}
