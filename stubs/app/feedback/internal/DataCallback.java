// Stand-in for the Aliyun feedback SDK (not served by any registry): the answer of a download.
package app.feedback.internal;

public interface DataCallback {
    void onData(byte[] data);
}
