/*
 * Turns a finished playback into a message for the page. When the owning plugin still has a host,
 * it logs and sends {"event":"onAudioComplete","status":"0"} through the callback that the
 * plugin's latest play or stop call stored.
 */
package app.feedback.internal;

import android.media.MediaPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerPlugin plugin;

    public AudioCompletionListener(MediaPlayerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With a null host the completion is ignored entirely, and the log line is skipped too.
        if (MediaPlayerPlugin.getHost(this.plugin) != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event", "onAudioComplete");
                jsonObject.put("status", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AliLog.logInfo("WXMediaPlayer", "MediaPlayer.OnCompletion");
            MediaPlayerPlugin.getCallback(this.plugin).sendMessage(jsonObject.toString());
        }
    }
}
