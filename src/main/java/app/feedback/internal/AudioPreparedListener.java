/*
 * Once preparation completes, starts the player that AudioPlayer.getPlayer returns for the linked
 * AudioPlayer, rather than the player passed to the callback.
 */
package app.feedback.internal;

import android.media.MediaPlayer;

public class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer audioPlayer;

    public AudioPreparedListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AudioPlayer.getPlayer(this.audioPlayer).start();
    }
}
