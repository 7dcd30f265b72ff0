// Stand-in for the Aliyun feedback SDK (not served by any registry): the audio recorder's listener.
package app.media;

public interface RecordListener {
    void onError(int code, String msg);

    void onProgress(int progress);

    void onSuccess(Object... values);
}
