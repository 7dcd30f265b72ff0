/*
 * Opens the video only once both a surface and a source are present, and whichever arrives second
 * triggers open. open releases any previous player and prepares the new one asynchronously.
 * onPrepared reports size and rotation, then always starts playback. While playing, a main-looper
 * runnable reports the position every 100 ms. destroy stops the runnable and releases the player
 * but keeps the Surface, so a later source or surface can open again.
 */
package com.ralbenex.editvideo.play;

import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.source.ImageParcelable;

/**
 * Plays one video onto the renderer's SurfaceTexture and reports its size, state and time.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public interface IMediaCallback {
        void onVideoPrepare();

        void onVideoChanged(VideoInfo info);

        void onVideoStart(MediaPlayer mediaPlayer);

        void onVideoPause();

        void onCompletion(MediaPlayer mp);

        void onCurrentPlayingTime(int dur);
    }

    /**
     * Null before the first open, after destroy, and after a failed open.
     */
    private MediaPlayer player;
    private Surface surface;
    private ImageParcelable source;
    private IMediaCallback mCallback;
    /**
     * Using the main looper puts the playing-time callbacks on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 100 ms, about ten updates a second, and stops rescheduling once the
     * player is not playing; start posts it again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (mCallback != null) mCallback.onCurrentPlayingTime(player.getCurrentPosition());
                handler.postDelayed(this, 100);
            }
        }
    };

    public void setmCallback(IMediaCallback callback) {
        this.mCallback = callback;
    }

    /**
     * With no surface yet, opening waits for onSurfaceCreated.
     */
    public void setImageParcelable(ImageParcelable data) {
        this.source = data;
        if (surface != null) open();
    }

    public void onSurfaceCreated(SurfaceTexture texture) {
        // Releases the previous Surface; a new texture with a source already set reopens playback
        // on the new surface.
        if (surface != null) surface.release();
        surface = new Surface(texture);
        if (source != null) open();
    }

    private void open() {
        destroy();
        player = new MediaPlayer();
        try {
            if (source.getUri() != null) {
                player.setDataSource(BaseApp.getContext(), source.getUri());
            } else {
                player.setDataSource(source.getPath());
            }
            player.setSurface(surface);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaPlayerWrapper", "open " + source, e);
            destroy();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoInfo info = new VideoInfo();
        info.width = mp.getVideoWidth();
        info.height = mp.getVideoHeight();
        info.rotation = readRotation();
        // onVideoChanged comes before onVideoPrepare, and both come before the automatic start.
        if (mCallback != null) {
            mCallback.onVideoChanged(info);
            mCallback.onVideoPrepare();
        }
        start();
    }

    /**
     * Returns degrees from the metadata, read with a second retriever on the same source, and
     * returns 0 when the key is missing or reading fails.
     */
    private int readRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.getUri() != null) {
                retriever.setDataSource(BaseApp.getContext(), source.getUri());
            } else {
                retriever.setDataSource(source.getPath());
            }
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // "90" parses to 90; text that does not parse throws and is caught, giving 0.
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCallback != null) mCallback.onCompletion(mp);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * onVideoStart fires on every start, resumes included. Removing the ticker before posting it
     * keeps one copy running.
     */
    public void start() {
        if (player == null) return;
        player.start();
        if (mCallback != null) mCallback.onVideoStart(player);
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    /**
     * Does nothing when not playing, and then no pause callback fires.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            if (mCallback != null) mCallback.onVideoPause();
        }
    }

    public void playOrPause() {
        if (isPlaying()) pause();
        else start();
    }

    /**
     * Milliseconds; ignored without a player.
     */
    public void seekTo(int dur) {
        if (player != null) player.seekTo(dur);
    }

    /**
     * The Surface is not released here, so it is reused by the next open.
     */
    public void destroy() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
