/*
 * Plays audio clips for a page through two actions, start and stop. start takes JSON with either a
 * local audioFile path or a url: a file that already exists plays at once, and otherwise it is
 * downloaded, after which FileDownloadCallback saves and plays it. AudioCompletionListener reports
 * the end of playback through the callback field, which each start or stop call overwrites, so
 * only the latest caller hears completion. The static accessors let those helper classes reach the
 * player, callback, host and file writer.
 */
package app.feedback.internal;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.PluginHost;

public class MediaPlayerPlugin extends HybridPlugin {
    public PluginCallback callback;
    /**
     * Built around this plugin so that completion can check the plugin's host and reach its latest
     * callback.
     */
    public MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener(this);
    public AudioPlayer player;

    public static AudioPlayer getPlayer(MediaPlayerPlugin plugin) {
        return plugin.player;
    }

    public static AudioPlayer setPlayer(MediaPlayerPlugin plugin, AudioPlayer audioPlayer) {
        plugin.player = audioPlayer;
        return audioPlayer;
    }

    public static void saveToFile(MediaPlayerPlugin plugin, String path, String fileName, byte[] bytes) {
        plugin.writeBytes(path, fileName, bytes);
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(MediaPlayerPlugin plugin) {
        return plugin.completionListener;
    }

    public static PluginCallback getCallback(MediaPlayerPlugin plugin) {
        return plugin.callback;
    }

    public static PluginHost getHost(MediaPlayerPlugin plugin) {
        return plugin.host;
    }

    @Override
    public boolean execute(String action, String param, PluginCallback callback2) {
        if (TextUtils.equals("start", action)) {
            play(callback2, param);
            return true;
        } else if (TextUtils.equals("stop", action)) {
            stop(callback2, param);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the directory if needed, refuses a name that resolves outside it, replaces any
     * existing file and writes the bytes. Every failure is only logged, so the caller cannot tell
     * whether the file was written.
     */
    public final void writeBytes(String path, String fileName, byte[] bytes) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(path, fileName);
        if (!isWithin(file, file2)) {
            AliLog.logWarn("WXMediaPlayer", "invalid file name: " + fileName);
            return;
        }
        // A failed delete is only logged; opening a FileOutputStream then truncates the existing
        // file anyway.
        if (file2.exists() && !file2.delete()) {
            AliLog.logWarn("WXMediaPlayer", "delete file fail");
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file2);
            fos.write(bytes);
            fos.flush();
        } catch (FileNotFoundException e) {
            AliLog.logException("WXMediaPlayer", e);
        } catch (IOException e3) {
            AliLog.logException("WXMediaPlayer", e3);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e4) {
                    AliLog.logException("WXMediaPlayer", e4);
                }
            }
        }
    }

    public synchronized void play(PluginCallback callback2, String params) {
        String url;
        String filePath;
        this.callback = callback2;
        // optString returns an empty string for a missing key, so only malformed JSON reaches the
        // catch; for example, {"url":"u"} leaves filePath empty and takes the url branch.
        try {
            JSONObject jsonObject = new JSONObject(params);
            url = jsonObject.optString("url");
            filePath = jsonObject.optString("audioFile");
            AliLog.logInfo("WXMediaPlayer", "params=" + params);
            AliLog.logInfo("WXMediaPlayer", "url=" + url);
            AliLog.logInfo("WXMediaPlayer", "filePath=" + filePath);
        } catch (JSONException e) {
            AliLog.logWarn("WXMediaPlayer", "startPlay fail, params: " + params);
            PluginResult result = new PluginResult();
            result.setStatus("HY_PARAM_ERR");
            callback2.error(result);
            return;
        }
        File file;
        // A non-empty audioFile is used as given. Otherwise the file name taken from the url is
        // looked up in the cache directory, and it is rejected with HY_PARAM_ERR if it resolves
        // outside that directory.
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        } else {
            String fileName = UrlUtils.getFileName(url);
            file = new File(CacheDirs.getDir() + File.separator + fileName);
            if (!isWithin(new File(CacheDirs.getDir()), file)) {
                AliLog.logWarn("WXMediaPlayer", "startPlay fail, url: " + url);
                PluginResult result = new PluginResult();
                result.setStatus("HY_PARAM_ERR");
                callback2.error(result);
                return;
            }
        }
        // An existing file plays immediately and success is reported here. A missing file is
        // fetched from url instead, and in that case no result is sent from this method.
        if (file.exists()) {
            if (this.player == null) {
                AudioPlayer audioPlayer = new AudioPlayer();
                this.player = audioPlayer;
            }
            if (this.player.isPlaying()) {
                this.player.release();
            }
            this.player.play(file.getAbsolutePath(), this.completionListener);
            PluginResult pluginResult = new PluginResult();
            if (this.callback != null) {
                this.callback.success(pluginResult);
            }
        } else {
            DownloadManager2.getInstance().request(url, new FileDownloadCallback(this, UrlUtils.getFileName(url)));
        }
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first, and adds a
     * trailing separator so that /cache does not count as containing /cache2/a. For example, base
     * /data/cache with file /data/cache/../x resolves to /data/x and fails the test. The directory
     * itself is not inside itself, and an IOException counts as outside.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Releases the player but keeps the object, so a later start reuses it; when there is no
     * player yet, it reports an error with an empty result.
     */
    public synchronized void stop(PluginCallback callback2, String id) {
        this.callback = callback2;
        if (this.player != null) {
            this.player.release();
            PluginResult pluginResult = new PluginResult();
            if (this.callback != null) {
                this.callback.success(pluginResult);
            }
        } else {
            PluginResult pluginResult2 = new PluginResult();
            if (this.callback != null) {
                this.callback.error(pluginResult2);
            }
        }
    }
}
