/*
 * Drives one muxing job. After setSources, and optionally setListener, start() runs run on this
 * thread. run reports onStart, creates the MediaMuxer, then starts an audio and a video mix thread
 * that feed it through the TrackWriter methods. addTrack registers each track under lock, and when
 * both exist it starts the muxer and wakes any writer blocked in writeSampleData. Each mix
 * thread's finish callback sets its flag, and tryFinish closes the muxer and reports onFinish once
 * both flags are set.
 */
package media.mux;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import app.media3.MediaUtils2;
import media.callback.TrackWriter;
import media.input.MediaInput;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class MuxerThread extends Thread implements TrackWriter {
    public static final String TAG = "MediaMuxerThread";
    /**
     * Guards track registration, the muxer start and the finish check, and is the monitor writers
     * wait on until the muxer starts.
     */
    public final Object lock = new Object();
    public AudioMixThread audioThread;

    public boolean audioDone = false;
    public volatile boolean audioAdded = false;
    public int audioTrackIndex;
    public MuxerListener listener;
    public List<MediaInput> inputs;
    public MediaMuxer muxer;
    public String outputPath;
    public boolean started = false;
    public VideoMixThread videoThread;
    public volatile boolean videoAdded = false;
    public int videoTrackIndex;
    public boolean videoDone = false;

    @Override
    public void run() {
        super.run();
        if (this.listener != null) {
            this.listener.onStart();
        }
        // validateParams may throw IllegalStateException here, after onStart has already been
        // reported.
        prepareMuxer();
        // prepareMuxer leaves muxer null when createMuxer throws IOException; the mix threads are
        // then never started and onFinish is never reported.
        if (this.muxer == null) {
            return;
        }
        this.audioThread = new AudioMixThread(this.inputs, this);
        this.videoThread = new VideoMixThread(this.inputs, this);
        this.audioThread.start();
        this.videoThread.start();
    }

    @Override
    public void onAudioFinished() {
        this.audioDone = true;
        tryFinish();
    }

    @Override
    public void onVideoFinished() {
        this.videoDone = true;
        tryFinish();
    }

    @Override
    public void addTrack(int trackType, MediaFormat format) {
        synchronized (this.lock) {
            // After releaseMuxer the muxer is null, so late registrations are ignored.
            if (this.muxer == null) {
                return;
            }
            // 100 is audio and 101 is video; any other type adds nothing and cannot trigger the
            // start.
            if (trackType != 100) {
                if (trackType == 101) {
                    this.videoTrackIndex = this.muxer.addTrack(format);
                    this.videoAdded = true;
                }
            } else {
                this.audioTrackIndex = this.muxer.addTrack(format);
                this.audioAdded = true;
            }
            // Start muxing once both the audio and the video track are known
            if (this.audioAdded && this.videoAdded) {
                this.muxer.start();
                this.started = true;
                // Only the thread that registered first can be waiting, because the second sets
                // started before it writes, so a single notify is enough.
                this.lock.notify();
            }
        }
    }

    @Override
    public void writeSampleData(int trackType, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Block until the muxer has been started by addTrack
        if (!this.started) {
            Object object = this.lock;
            synchronized (object) {
                // Checked again under the lock so a start between the first check and taking the
                // lock is not missed.
                if (!this.started) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Samples of any type other than 100 or 101 are dropped.
        if (trackType == 100) {
            this.muxer.writeSampleData(this.audioTrackIndex, buffer, bufferInfo);
        } else if (trackType == 101) {
            this.muxer.writeSampleData(this.videoTrackIndex, buffer, bufferInfo);
        }
    }

    public final void validateParams() {
        if (this.inputs == null || this.inputs.size() == 0) {
            throw new IllegalStateException(" 必须先设置要处理的视频");
        } else if (TextUtils.isEmpty(this.outputPath)) {
            throw new IllegalStateException(" 必须设置视频输出路径");
        }
    }

    public void tryFinish() {
        synchronized (this.lock) {
            // Runs in whichever mix thread finishes second; onFinish is then called on that thread
            // while the lock is held.
            if (this.videoDone && this.audioDone) {
                releaseMuxer();
                if (this.listener != null) {
                    this.listener.onFinish();
                }
            }
        }
    }

    public final void prepareMuxer() {
        validateParams();
        try {
            this.muxer = MediaUtils2.createMuxer(this.outputPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setListener(MuxerListener muxerListener) {
        this.listener = muxerListener;
    }

    /**
     * The same list is handed to both mix threads, and run reads it, so this must be called before
     * start().
     */
    public void setSources(List<MediaInput> inputVideos, String outputFilePath) {
        this.inputs = inputVideos;
        this.outputPath = outputFilePath;
    }

    public final void releaseMuxer() {
        if (this.muxer != null) {
            this.muxer.stop();
            this.muxer.release();
            // Clearing the flags and nulling muxer makes later tryFinish or addTrack calls do
            // nothing.
            this.videoDone = false;
            this.audioDone = false;
            this.muxer = null;
        }
    }

    public interface MuxerListener {
        void onFinish();

        void onStart();
    }
}
