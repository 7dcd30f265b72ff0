// Stand-in for the Aliyun feedback SDK (not served by any registry): tells the audio plugin's page that the download failed.
package app.feedback.internal;

public class DownloadFailedRunnable implements Runnable {
    public final FileDownloadCallback callback;

    public DownloadFailedRunnable(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PluginCallback pluginCallback = MediaPlayerPlugin.getCallback(callback.plugin);
        if (pluginCallback != null) {
            pluginCallback.error(new PluginResult());
        }
    }
}
