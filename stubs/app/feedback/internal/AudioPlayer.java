// Stand-in for the Aliyun feedback SDK (not served by any registry): the audio player of the feedback page; it holds a MediaPlayer that starts once prepared.
package app.feedback.internal;

import android.media.MediaPlayer;
import java.io.IOException;

public class AudioPlayer {
    public MediaPlayer player;

    public static MediaPlayer getPlayer(AudioPlayer audioPlayer) {
        return audioPlayer.player;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(listener);
            player.setOnPreparedListener(new AudioPreparedListener(this));
            player.prepareAsync();
        } catch (IOException e) {
            AliLog.logWarn("AudioPlayer", e);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
