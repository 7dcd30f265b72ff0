// Stand-in for the Aliyun feedback SDK (not served by any registry): the feedback SDK's downloader. Nothing is fetched here: every request answers no data.
package app.feedback.internal;

public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public void request(String url, DataCallback callback) {
        callback.onData(null);
    }
}
