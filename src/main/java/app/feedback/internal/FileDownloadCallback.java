/*
 * Receives the downloaded bytes for a clip that play could not find on disk. On success it saves
 * them in the cache directory under the given name and starts playback the same way play does; on
 * null data it only schedules a failure notice. The follow-up runnable always goes to the main
 * thread, while saving and playing run on whichever thread calls onData.
 */
package app.feedback.internal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class FileDownloadCallback implements DataCallback {
    public final String fileName;
    public final MediaPlayerPlugin plugin;

    public FileDownloadCallback(MediaPlayerPlugin plugin, String fileName) {
        this.plugin = plugin;
        this.fileName = fileName;
    }

    @Override
    public void onData(byte[] data) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable runnable;
        if (data != null) {
            MediaPlayerPlugin.saveToFile(this.plugin, CacheDirs.getDir(), this.fileName, data);
            if (MediaPlayerPlugin.getPlayer(this.plugin) == null) {
                MediaPlayerPlugin.setPlayer(this.plugin, new AudioPlayer());
            }
            if (MediaPlayerPlugin.getPlayer(this.plugin).isPlaying()) {
                MediaPlayerPlugin.getPlayer(this.plugin).release();
            }
            MediaPlayerPlugin.getPlayer(this.plugin).play(new File(CacheDirs.getDir() + File.separator + this.fileName).getAbsolutePath(), MediaPlayerPlugin.getCompletionListener(this.plugin));
            runnable = new NotifyRunnable(this);
        } else {
            runnable = new DownloadFailedRunnable(this);
        }
        mainHandler.post(runnable);
    }
}
