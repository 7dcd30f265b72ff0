// Stand-in for the Aliyun feedback SDK (not served by any registry): tells the audio plugin's page that the downloaded audio plays.
package app.feedback.internal;

public class NotifyRunnable implements Runnable {
    public final FileDownloadCallback callback;

    public NotifyRunnable(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PluginCallback pluginCallback = MediaPlayerPlugin.getCallback(callback.plugin);
        if (pluginCallback != null) {
            pluginCallback.success(new PluginResult());
        }
    }
}
