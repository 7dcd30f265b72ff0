/*
 * Plays a local audio source, found either in the app's assets or at a file path, with
 * MediaPlayer, and runs every player operation on one background HandlerThread created in the
 * constructor. Most public methods only post work to that thread's Handler, so the work runs one
 * task at a time in call order. getCurrentPosition instead reads the player directly on the
 * caller's thread. The first play creates the player and later plays reuse it through reset, while
 * PlayerListener hears of start, pause, stop and completion from that thread. release ends the
 * thread and nulls the handler, so no method may be called after it.
 */
package app.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通过MediaPlayer 播放本地音乐
 */
public class MusicPlayer {
  /**
   * Result codes of getFileType; ERROR means the path was found neither in the assets nor on the
   * file system.
   */
  private final static int ERROR = 0;
  private final static int ASSETS = 1;
  private final static int FILE = 2;
  public MediaPlayer player; //媒体播放器
  public Context context;
  public Handler handler; //用于创建MediaPlayer的
  public MusicPlayer.PlayerListener listener;
  /**
   * Set true when a play request starts running and false once its prepareAsync completes; the
   * completion listener reads it to choose between looping and reporting completion.
   */
  public boolean prepared = false;

  public MusicPlayer(Context context, MusicPlayer.PlayerListener listener) {
    this.context = context;
    this.listener = listener;
    initThread();
  }

  public int getCurrentPosition() {
    if (player != null) {
      return player.getCurrentPosition();
    } else {
      return 0;
    }
  }

  public void pause() {
    handler.post(() -> {
      if (player != null) {
        player.pause();
        listener.onPause();
      }
    });
  }

  public void play(String path, boolean loop) {
    handler.post(() -> {
      prepared = true;
      int type = getFileType(path);
      // An unresolvable path stops here, before any player is created or reset, so no callback
      // fires for it.
      if (type == ERROR) {
        return;
      }
      // The first play builds the player and attaches its listeners; later plays only reset it,
      // which returns it to the idle state that setDataSource requires.
      if (player == null) {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnBufferingUpdateListener((mp, percent) -> {
        });
        // prepareAsync finishes here, so playback and onStart happen only once the data source is
        // ready.
        player.setOnPreparedListener(mp -> {
          prepared = false;
          player.start();
          listener.onStart();
        });
        player.setOnCompletionListener(mp -> {
          // A completion that arrives while a newer play request is still pending is reported, not
          // looped.
          if (prepared) {
            listener.onCompletion();
          } else {
            if (loop) {
              player.seekTo(0);
              player.start();
            } else {
              listener.onCompletion();
            }
          }
        });
      } else {
        player.reset();
      }
      try {
        if (type == ASSETS) {
          // Assets are passed as a descriptor, offset and length because an asset can lie inside
          // the APK; the descriptor is closed once the player holds the source.
          AssetFileDescriptor afd = context.getAssets().openFd(path);
          player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          afd.close();
        } else {
          player.setDataSource(path);
        }
        player.prepareAsync();
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  public void release() {
    context = null;
    listener = null;
    // Drops queued pause, play, resume or stop work before posting the teardown; quitSafely still
    // lets that teardown run before the looper exits.
    handler.removeCallbacksAndMessages(null);
    handler.post(() -> {
      if (player != null) {
        player.stop();
        player.release();
        player = null;
      }
    });
    quitThread();
  }

  public void resume() {
    handler.post(() -> {
      if (player != null) {
        player.start();
        listener.onStart();
      }
    });
  }

  public final void initThread() {
    HandlerThread ht = new HandlerThread("music_filter");
    ht.start();
    handler = new Handler(ht.getLooper());
  }

  public void stop() {
    handler.post(() -> {
      if (player != null) {
        player.stop();
        listener.onStop();
      }
    });
  }

  /**
   * 获取文件类型 assets || File
   */
  public final int getFileType(String sound) {
    // Assets are tried first. For example, "music/a.mp3" inside the assets yields ASSETS, and
    // "/sdcard/a.mp3" that is absent from the assets but readable yields FILE. A path matching
    // neither yields ERROR.
    int type = ERROR;
    try {
      InputStream ins = context.getAssets().open(sound);
      type = ASSETS;
      try {
        ins.close();
        return ASSETS;
      } catch (IOException ignore) {
      }
    } catch (IOException e) {
      // not in assets, try it as a file path
    }
    try {
      InputStream ins = new FileInputStream(sound);
      type = FILE;
      ins.close();
    } catch (IOException ignore) {
    }
    return type;
  }

  public final void quitThread() {
    handler.getLooper().quitSafely();
    handler = null;
  }

  public interface PlayerListener {
    void onStart();

    void onStop();

    void onPause();

    void onCompletion();
  }

}
